/*
 * Holds the parsed parts of a VAST response (linear and nonlinear ads, click data, tracking
 * events, resources and many ad-type slots) plus a Throwable, while all parsing runs in
 * NativeBridge. The parse methods hand the XmlPullParser itself to the bridge. That parser is a
 * forward-only cursor, so a call starts wherever the previous one left it. getAdModel and
 * resolveAdType are the only public methods, and getAdModel returns the same AdSessionState type
 * that parseAdModel produces.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.Clicks;
import com.teltenix.model.HeadInfo;
import com.teltenix.model.IncentiveVastAd;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTBarrageAd;
import com.teltenix.model.VASTChannelAd;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.model.VASTStaticResource;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

// Every method body runs in native code, selected by the numeric id.
public final class VastParser {
    /**
     * None of the fields has an initializer, so each starts null.
     */
    private VASTAd linearAd;
    private VASTAd nonlinearAd;
    private com.teltenix.model.AdElementInfo cornerAd;
    private VASTStaticResource staticResource;
    private Clicks clickThrough;
    private Clicks clickTracking;
    private com.teltenix.model.ParamList trackingEvents;
    /**
     * The only collection field. Having no initializer, it stays null until assigned rather than
     * starting as an empty list.
     */
    private List<com.teltenix.model.AdMetadata> resources;
    private com.teltenix.model.AdMetadata headerAd;
    private com.teltenix.model.AdMetadata tailAd;
    private com.teltenix.model.AdItem dataAd;
    private com.teltenix.model.StarAdItem gifAd;
    private com.teltenix.model.AdToken quizAd;
    private com.teltenix.model.ActionInfo bannerAd;
    private com.teltenix.model.AdFrame frameAd;
    private VASTFloatAd floatAd;
    private VASTBarrageAd barrageAd;
    private com.renvivel.viewgroup.dynamicview.ViewParams viewContainer;
    private VASTChannelAd channelAd;
    private com.teltenix.model.AdGroup2 rollAd;
    private com.teltenix.model.AdPage endAd;
    private com.teltenix.model.AdGroup adGroup;
    private com.teltenix.model.AdSourceInfo jumpAd;
    private com.teltenix.model.NameValuePair2 extensions;
    private com.teltenix.model.AdItem2 sequence;
    private IncentiveVastAd incentiveAd;
    private HeadInfo headInfo;
    private com.teltenix.model.AdSessionState adModel;
    /**
     * Typed as Throwable, so it can hold any Error or Exception.
     */
    private Throwable error;

    private VASTAd parseAd(VASTAd parentModel, XmlPullParser parser) {
        // The parent VASTAd is passed alongside the parser. The result is cast to VASTAd, and a
        // non-null result of another type throws ClassCastException.
        return (VASTAd) NativeBridge.mo(new Object[]{6389, this, parentModel, parser});
    }

    private com.teltenix.model.AdSessionState parseAdModel(XmlPullParser parser) {
        return (com.teltenix.model.AdSessionState) NativeBridge.mo(new Object[]{6390, this, parser});
    }

    private com.teltenix.platform.view.AdViewState bindViewAttrs(com.teltenix.platform.view.AdViewState state, String first, String second, String third, String fourth) {
        // Takes a state and four Strings and returns an AdViewState cast from mo; the arguments
        // reach the bridge in the same order as the parameters.
        return (com.teltenix.platform.view.AdViewState) NativeBridge.mo(new Object[]{6391, this, state, first, second, third, fourth});
    }

    private String resolveUrl(String url, String field) {
        return (String) NativeBridge.mo(new Object[]{6392, this, url, field});
    }

    private void handleJump(com.teltenix.model.AdSourceInfo adSourceInfo) {
        NativeBridge.mv(new Object[]{6393, this, adSourceInfo});
    }

    private void handleNode(com.teltenix.model.ParamList paramList) {
        NativeBridge.mv(new Object[]{6394, this, paramList});
    }

    /**
     * Static, so the VastParser goes in the receiver slot where instance methods put this. The
     * node follows it, matching the two values VastParser$1 keeps.
     */
    static void access$21500(VastParser parser, com.teltenix.model.ParamList node) {
        NativeBridge.mv(new Object[]{6395, parser, node});
    }

    private void parseTextTag(String tag, XmlPullParser parser) {
        NativeBridge.mv(new Object[]{6396, this, tag, parser});
    }

    private void parseViewTag(XmlPullParser parser, com.teltenix.platform.view.AdViewState state) {
        NativeBridge.mv(new Object[]{6397, this, parser, state});
    }

    private void finishParsing() {
        NativeBridge.mv(new Object[]{6398, this});
    }

    private void attachNode(com.teltenix.model.ParamList paramList) {
        NativeBridge.mv(new Object[]{6399, this, paramList});
    }

    private void parseAttrTag(String value, XmlPullParser parser) {
        NativeBridge.mv(new Object[]{6400, this, value, parser});
    }

    private void parseClicks(XmlPullParser parser) {
        NativeBridge.mv(new Object[]{6401, this, parser});
    }

    private void resetState() {
        NativeBridge.mv(new Object[]{6402, this});
    }

    private void parseEventTag(String tag, XmlPullParser parser) {
        NativeBridge.mv(new Object[]{6403, this, tag, parser});
    }

    private void parseCompanion(XmlPullParser parser) {
        NativeBridge.mv(new Object[]{6404, this, parser});
    }

    private void notifyComplete() {
        NativeBridge.mv(new Object[]{6405, this});
    }

    private void parseMedia(XmlPullParser parser) {
        NativeBridge.mv(new Object[]{6406, this, parser});
    }

    private void clearBuffers() {
        NativeBridge.mv(new Object[]{6407, this});
    }

    private void parseExtension(XmlPullParser parser) {
        NativeBridge.mv(new Object[]{6408, this, parser});
    }

    public int resolveAdType(String type) {
        // Returns a primitive int from mi for a type string. Nothing here checks the string, so
        // null is forwarded as is.
        return NativeBridge.mi(new Object[]{6409, this, type});
    }

    public com.teltenix.model.AdSessionState getAdModel() {
        // Goes through the bridge instead of reading the adModel field in Java.
        return (com.teltenix.model.AdSessionState) NativeBridge.mo(new Object[]{6410, this});
    }
}
