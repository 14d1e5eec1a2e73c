/*
 * Holds the data of one ad (media files, static resources, impression, click, error and tracking
 * URLs, sizes, flags and counters) and makes it Parcelable. Nearly every accessor packs a numeric
 * id, the receiver and its arguments into an Object[] and passes it to one of five NativeBridge
 * entry points, chosen by return type: mo for objects, mv for void, mi for int, mz for boolean and
 * mj for long; the caller then casts the reply. The field initializers give a new instance its
 * starting values before any bridge call is made. Only getUrlList, setDelay, getDelay,
 * setMaxCount, getDuration and getAdId run their logic in Java, reading fields directly or
 * delegating to another method of this class.
 */
package com.teltenix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltenix.net.bean.AdError2;
import com.cyvenor.mi.ad.BidResult;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Every method body is dispatched through the native bridge by a numeric id.
public class VASTAd implements Parcelable {
    public String name;
    public String description;
    protected String label;
    protected String subtitle;
    /**
     * Protected, so subclasses read and write it directly; getState and setState do not touch it
     * in Java and forward to the bridge with ids 5119 and 5121.
     */
    protected int state;
    protected boolean paused;
    protected boolean finished;
    /**
     * Starts null. setErrorMessage does not assign it in Java; it hands the text to the bridge, so
     * code reading this field must still allow for null.
     */
    protected String errorMessage = null;
    /**
     * Public, so callers may assign it directly. setDuration does not write it in Java; its
     * argument goes to the bridge under id 4979.
     */
    public int duration;
    public int width;
    public int height;
    /**
     * flags, priority and hidden are public fields, while setAdFlags, setAdPriority and
     * setAdHidden forward to the bridge without assigning them in Java.
     */
    public int flags;
    public int priority;
    public int weight;
    public boolean hidden;
    public int sort;
    public String trackingId = "";
    /**
     * Starts true rather than the boolean default false. isAdEnabled and setAdEnabled neither read
     * nor write it in Java.
     */
    private boolean enabled = true;
    private String adId;
    private int adWidth;
    private int adHeight;
    private boolean adMuted;
    private boolean adSkippable;
    private boolean adClickable;
    private boolean adVisible;
    private boolean adReady;
    private boolean adFlag;
    private int adIndex;
    private int adCount;
    private int adLevel;
    private int adOffset;
    private int minOffset = -5;
    private int maxOffset = -5;
    private int sequenceNumber;
    /**
     * In Java code it is written only by setDelay and read only by getDelay.
     */
    private int delay;
    private String adTitle;
    private String adUrl;
    private String adDescription;
    private Clicks clicks;
    private String adSection;
    private long timestamp = 0;
    private int retryCount = 0;
    private boolean adReplayable;
    private String adCoverUrl;
    private String adLogoUrl;
    private String adTrackingTag;
    private String adAppId;
    private String adKey;
    private String adSlotId;
    private String adPosition;
    /**
     * Created empty rather than null. getMediaFiles returns the bridge reply cast to List, so a
     * caller cannot assume it gets this same list object back.
     */
    private List<VASTMediaFile> mediaFiles = new ArrayList<>();
    private String videoSource;
    private List<VASTStaticResource> staticResources = new ArrayList<>();
    /**
     * final stops Java code from reassigning the reference, so the list can change only in place.
     * setImpressionUrls passes its list to the bridge and does not assign this field in Java.
     */
    private final List<String> impressionUrls = new ArrayList<>();
    private List<String> clickUrls = new ArrayList<>();
    /**
     * Maps String keys to URL lists, and getUrlList passes this map to findUrlList. Like
     * impressionUrls it is final, so Java code can change its entries but cannot replace the map.
     */
    private final Map<String, List<String>> trackingMap = new HashMap<>();
    /**
     * Has two levels of String keys ending in a URL list, the same shape as the key, subKey and
     * url triple that addTrackingUrlWithKey takes.
     */
    private Map<String, Map<String, List<String>>> nestedTrackingMap = new HashMap<>();
    private List<String> errorUrls = new ArrayList<>();
    /**
     * Neither this list nor metadataCache has an initializer, so both start null, unlike the list
     * fields above that start empty.
     */
    private List<AdMetadata> adMetadataList;
    private List<AdMetadata> metadataCache;
    /**
     * Maps a String to a list of AdError2, matching the type and error pair that putErrorEntry
     * takes. It has no initializer, so it is null until assigned.
     */
    private Map<String, List<AdError2>> errorMap;
    private int startIndex;
    private int endIndex;
    private int errorStrategy;
    private boolean adOpened;
    private boolean adLooped;
    /**
     * Starts as the literal "none" rather than null. getMode and setMode go through the bridge and
     * not through this field in Java.
     */
    private String mode = "none";
    /**
     * rowCount and columnCount both start at 1 rather than the int default 0.
     */
    private int rowCount = 1;
    private int columnCount = 1;
    private boolean pendingClose = false;
    private String adFormat;
    private AdToken adToken;
    private List<AdPage> adPages;
    private int retry = 0;
    private int version = 1;
    /**
     * retry starts at 0 and maxRetries at 5. getMaxRetries returns the bridge reply under id 5035,
     * not a Java read of this field.
     */
    private int maxRetries = 5;
    private String adRegion;
    private int adLimit;
    private int adPriority;
    private int adWeight = 0;
    private VASTMediaFile mediaFile;
    private VASTStaticResource staticResource;
    private boolean adPreloaded;
    private AdItem adItem;
    /**
     * All four size bounds start at -1, which lies below any real size of 0 or more, so an
     * untouched bound can be told apart from a real one. The bridged setters setMinHeight,
     * setMaxWidth and setMaxHeight do not assign these public fields in Java.
     */
    public int minWidth = -1;
    public int minHeight = -1;
    public int maxWidth = -1;
    public int maxHeight = -1;
    private boolean adCloseable;
    private String baseUrl = "";
    private int limit = 3;
    private int offsetX = 0;
    private int offsetY = 0;
    private String adType;
    private HeadInfo headInfo;
    private String platform = "mgtv";
    private long startTimeMillis;
    private BidResult bidResult;
    private List<String> verificationUrls = new ArrayList<>();
    private String vastVersion;
    private String vastSource;
    private String adSource;
    private AdPage adPage;
    /**
     * Both counters start at 0. setSentCount and setFailedCount box their value and forward it
     * rather than assigning the field.
     */
    private int sentCount = 0;
    private int failedCount = 0;

    /**
     * Private helper that passes a map and a key to the bridge under id 4951 and casts the reply
     * to Map. A reply of any other type throws ClassCastException at the cast, while null passes
     * through unchanged.
     */
    private Map findUrlMap(Map urls, String key) {
        return (Map) NativeBridge.mo(new Object[]{4951, this, urls, key});
    }

    /**
     * Same pattern for list replies under id 4953. getUrlList is its caller here and feeds it
     * trackingMap. The raw List cast is unchecked, so element types are checked only when an
     * element is used as a String.
     */
    private List<String> findUrlList(Map urls, String key) {
        return (List) NativeBridge.mo(new Object[]{4953, this, urls, key});
    }

    /**
     * Does not return the impressionUrls field in Java. The list comes from the bridge under id
     * 4954, so edits a caller makes to it are not known to reach that field.
     */
    public List<String> getImpressionUrls() {
        return (List) NativeBridge.mo(new Object[]{4954, this});
    }

    /**
     * Key lookups like this one put the key unchanged in the third array slot. A null or empty key
     * is forwarded as it is, with no check in Java.
     */
    public List<String> findImpressionUrls(String key) {
        return (List) NativeBridge.mo(new Object[]{4955, this, key});
    }

    /**
     * Int arguments are boxed with Integer.valueOf because the bridge takes an Object[]. Every
     * bridged setter below does the same, using Boolean.valueOf for booleans and Long.valueOf for
     * longs.
     */
    public void setStartIndex(int startIndex) {
        NativeBridge.mv(new Object[]{4956, this, Integer.valueOf(startIndex)});
    }

    public List<String> getClickUrls() {
        return (List) NativeBridge.mo(new Object[]{4957, this});
    }

    public List<String> findClickUrls(String key) {
        return (List) NativeBridge.mo(new Object[]{4958, this, key});
    }

    /**
     * The parameter is named endTime but is forwarded unchanged under id 4959, with no conversion
     * in Java.
     */
    public void setEndIndex(int endTime) {
        NativeBridge.mv(new Object[]{4959, this, Integer.valueOf(endTime)});
    }

    public String getTrackingId() {
        return (String) NativeBridge.mo(new Object[]{4960, this});
    }

    public List<String> findTrackingUrls(String key) {
        return (List) NativeBridge.mo(new Object[]{4961, this, key});
    }

    public void setRetryCount(int retryCount) {
        NativeBridge.mv(new Object[]{4962, this, Integer.valueOf(retryCount)});
    }

    public List<String> getErrorUrls() {
        return (List) NativeBridge.mo(new Object[]{4963, this});
    }

    public List<String> findErrorUrls(String key) {
        return (List) NativeBridge.mo(new Object[]{4964, this, key});
    }

    public void setSentCount(int sentCount) {
        NativeBridge.mv(new Object[]{4965, this, Integer.valueOf(sentCount)});
    }

    public List<AdPage> getAdPages() {
        return (List) NativeBridge.mo(new Object[]{4966, this});
    }

    public void setOffsetX(int offsetX) {
        NativeBridge.mv(new Object[]{4967, this, Integer.valueOf(offsetX)});
    }

    public void setErrorMessage(String errorMessage) {
        NativeBridge.mv(new Object[]{4968, this, errorMessage});
    }

    /**
     * Int getters use mi. The value is the bridge reply, not a Java read of the public minWidth
     * field, so a direct write to that field is not known to show up here.
     */
    public int getMinWidth() {
        return NativeBridge.mi(new Object[]{4969, this});
    }

    public void setMinHeight(int minHeight) {
        NativeBridge.mv(new Object[]{4970, this, Integer.valueOf(minHeight)});
    }

    public void setBaseUrl(String baseUrl) {
        NativeBridge.mv(new Object[]{4971, this, baseUrl});
    }

    /**
     * A second list accessor, getMediaFileList, uses its own id 5051. The Java side draws no link
     * between the two.
     */
    public List<VASTMediaFile> getMediaFiles() {
        return (List) NativeBridge.mo(new Object[]{4972, this});
    }

    public void setMaxWidth(int maxWidth) {
        NativeBridge.mv(new Object[]{4973, this, Integer.valueOf(maxWidth)});
    }

    public void setVastVersion(String vastVersion2) {
        NativeBridge.mv(new Object[]{4974, this, vastVersion2});
    }

    public List<VASTStaticResource> getStaticResources() {
        return (List) NativeBridge.mo(new Object[]{4975, this});
    }

    public void setMaxHeight(int maxHeight) {
        NativeBridge.mv(new Object[]{4976, this, Integer.valueOf(maxHeight)});
    }

    public void setCategory(String category) {
        NativeBridge.mv(new Object[]{4977, this, category});
    }

    public List<AdMetadata> getAdMetadataList() {
        return (List) NativeBridge.mo(new Object[]{4978, this});
    }

    public void setDuration(int duration2) {
        NativeBridge.mv(new Object[]{4979, this, Integer.valueOf(duration2)});
    }

    public void setAdTitle(String adTitle2) {
        NativeBridge.mv(new Object[]{4980, this, adTitle2});
    }

    /**
     * The reply is cast to List, not Map, and the trackingMap field is not read in Java. Per-key
     * URL lists of that field come from getUrlList.
     */
    public List<String> getTrackingMap() {
        return (List) NativeBridge.mo(new Object[]{4981, this});
    }

    /**
     * final, like findTrackingByKey, so subclasses cannot override this lookup.
     */
    public final List<String> findTrackingMap(String key) {
        return (List) NativeBridge.mo(new Object[]{4982, this, key});
    }

    public void setFailedCount(int failedCount2) {
        NativeBridge.mv(new Object[]{4983, this, Integer.valueOf(failedCount2)});
    }

    /**
     * This getter and setAdPriority use the bridge, while the public priority field is a separate
     * Java field that neither reads nor writes in Java.
     */
    public int getAdPriority() {
        return NativeBridge.mi(new Object[]{4984, this});
    }

    public void setPriorityText(String key) {
        NativeBridge.mv(new Object[]{4985, this, key});
    }

    public String getMode() {
        return (String) NativeBridge.mo(new Object[]{4986, this});
    }

    public void setMode(String mode2) {
        NativeBridge.mv(new Object[]{4987, this, mode2});
    }

    public VASTMediaFile getMediaFile() {
        return (VASTMediaFile) NativeBridge.mo(new Object[]{4988, this});
    }

    public void setAdId(String adId2) {
        NativeBridge.mv(new Object[]{4989, this, adId2});
    }

    public void setAdUrl(String adUrl2) {
        NativeBridge.mv(new Object[]{4990, this, adUrl2});
    }

    /**
     * Boolean queries use mz. No field is checked in Java before the call, so the whole validity
     * decision comes from the bridge reply.
     */
    public boolean isAdValid() {
        return NativeBridge.mz(new Object[]{4991, this});
    }

    public VASTStaticResource getStaticResource() {
        return (VASTStaticResource) NativeBridge.mo(new Object[]{4992, this});
    }

    public void setAdType(String type) {
        NativeBridge.mv(new Object[]{4993, this, type});
    }

    public void setAdBidId(String adBidId) {
        NativeBridge.mv(new Object[]{4994, this, adBidId});
    }

    public boolean isAdOpened() {
        return NativeBridge.mz(new Object[]{4995, this});
    }

    public void setAdTag(String adTag) {
        NativeBridge.mv(new Object[]{4996, this, adTag});
    }

    public boolean isAdMuted() {
        return NativeBridge.mz(new Object[]{4997, this});
    }

    public void setAdRegion(String adRegion2) {
        NativeBridge.mv(new Object[]{4998, this, adRegion2});
    }

    public boolean isAdLooped() {
        return NativeBridge.mz(new Object[]{4999, this});
    }

    public void setAdSection(String adSection2) {
        NativeBridge.mv(new Object[]{5000, this, adSection2});
    }

    public boolean isAdEnabled() {
        return NativeBridge.mz(new Object[]{5001, this});
    }

    public void setAdSlotId(String adSlotId2) {
        NativeBridge.mv(new Object[]{5002, this, adSlotId2});
    }

    public boolean isAdClickable() {
        return NativeBridge.mz(new Object[]{5003, this});
    }

    public void setAdPosition(String adPosition2) {
        NativeBridge.mv(new Object[]{5004, this, adPosition2});
    }

    public boolean isAdVisible() {
        return NativeBridge.mz(new Object[]{5005, this});
    }

    public List<AdMetadata> getMetadataCache() {
        return (List) NativeBridge.mo(new Object[]{5006, this});
    }

    public void setVastSource(String vastSource2) {
        NativeBridge.mv(new Object[]{5007, this, vastSource2});
    }

    public String getAdKey() {
        return (String) NativeBridge.mo(new Object[]{5008, this});
    }

    public void setAdKey(String adKey2) {
        NativeBridge.mv(new Object[]{5009, this, adKey2});
    }

    public String getVastVersion() {
        return (String) NativeBridge.mo(new Object[]{5010, this});
    }

    public String getAdFormat() {
        return (String) NativeBridge.mo(new Object[]{5011, this});
    }

    public int getAdCount() {
        return NativeBridge.mi(new Object[]{5012, this});
    }

    /**
     * The only getter that uses mj, matching its long return. setStartTimeMillis boxes with
     * Long.valueOf, so the full 64-bit value reaches the bridge without narrowing.
     */
    public long getStartTimeMillis() {
        return NativeBridge.mj(new Object[]{5013, this});
    }

    public void setAdLevel(int adLevel2) {
        NativeBridge.mv(new Object[]{5014, this, Integer.valueOf(adLevel2)});
    }

    public void setStartTimeMillis(long startTimeMillis2) {
        NativeBridge.mv(new Object[]{5015, this, Long.valueOf(startTimeMillis2)});
    }

    public void setClicks(Clicks clicks2) {
        NativeBridge.mv(new Object[]{5016, this, clicks2});
    }

    public void setHeadInfo(HeadInfo headInfo2) {
        NativeBridge.mv(new Object[]{5017, this, headInfo2});
    }

    public void setMediaFile(VASTMediaFile mediaFile2) {
        NativeBridge.mv(new Object[]{5018, this, mediaFile2});
    }

    public void setStaticResource(VASTStaticResource staticResource2) {
        NativeBridge.mv(new Object[]{5019, this, staticResource2});
    }

    public void setAdItem(AdItem adItem2) {
        NativeBridge.mv(new Object[]{5020, this, adItem2});
    }

    /**
     * Has a different id (5021) from setAdPage (5059). Adding a page and setting the single page
     * are separate bridge calls, and neither writes adPages or adPage in Java.
     */
    public void addAdPage(AdPage adPage2) {
        NativeBridge.mv(new Object[]{5021, this, adPage2});
    }

    public void setAdToken(AdToken adToken2) {
        NativeBridge.mv(new Object[]{5022, this, adToken2});
    }

    public void setBidResult(BidResult bidResult2) {
        NativeBridge.mv(new Object[]{5023, this, bidResult2});
    }

    /**
     * Passes the type and the AdError2 as two separate slots under id 5024. The errorMap field,
     * which has this shape, is not touched in Java here.
     */
    public void putErrorEntry(String type, AdError2 error) {
        NativeBridge.mv(new Object[]{5024, this, type, error});
    }

    public void addTrackingUrl(String key, String url) {
        NativeBridge.mv(new Object[]{5025, this, key, url});
    }

    /**
     * key, subKey and url are passed by position as slots three to five, so swapping key and
     * subKey at a call site changes what the bridge receives.
     */
    public void addTrackingUrlWithKey(String key, String subKey, String url) {
        NativeBridge.mv(new Object[]{5026, this, key, subKey, url});
    }

    public void setErrorUrls(List<String> errorUrls2) {
        NativeBridge.mv(new Object[]{5027, this, errorUrls2});
    }

    public void setAdEnabled(boolean adEnabled2) {
        NativeBridge.mv(new Object[]{5028, this, Boolean.valueOf(adEnabled2)});
    }

    public int getAdIndex() {
        return NativeBridge.mi(new Object[]{5029, this});
    }

    public int getAdOffset() {
        return NativeBridge.mi(new Object[]{5030, this});
    }

    public int getSequenceNumber() {
        return NativeBridge.mi(new Object[]{5031, this});
    }

    public int getErrorCount() {
        return NativeBridge.mi(new Object[]{5032, this});
    }

    public int getLoadState() {
        return NativeBridge.mi(new Object[]{5033, this});
    }

    public int getRetryLimit() {
        return NativeBridge.mi(new Object[]{5034, this});
    }

    public int getMaxRetries() {
        return NativeBridge.mi(new Object[]{5035, this});
    }

    public int getVersion() {
        return NativeBridge.mi(new Object[]{5036, this});
    }

    public String getAdCoverUrl() {
        return (String) NativeBridge.mo(new Object[]{5037, this});
    }

    public String getAdLogoUrl() {
        return (String) NativeBridge.mo(new Object[]{5038, this});
    }

    public boolean isAdPreloaded() {
        return NativeBridge.mz(new Object[]{5039, this});
    }

    public boolean isAdCloseable() {
        return NativeBridge.mz(new Object[]{5040, this});
    }

    /**
     * Takes only the receiver. Field initializers do not run again, so any state this restores
     * depends on the bridge call alone.
     */
    public void reset() {
        NativeBridge.mv(new Object[]{5041, this});
    }

    public String getAdTag() {
        return (String) NativeBridge.mo(new Object[]{5042, this});
    }

    public String getAdRegion() {
        return (String) NativeBridge.mo(new Object[]{5043, this});
    }

    public boolean isAdSkippable() {
        return NativeBridge.mz(new Object[]{5044, this});
    }

    public int getAdLevel() {
        return NativeBridge.mi(new Object[]{5045, this});
    }

    public boolean isAdReplayable() {
        return NativeBridge.mz(new Object[]{5046, this});
    }

    public boolean isAdFlagged() {
        return NativeBridge.mz(new Object[]{5047, this});
    }

    public int getOffsetX() {
        return NativeBridge.mi(new Object[]{5048, this});
    }

    public int getOffsetY() {
        return NativeBridge.mi(new Object[]{5049, this});
    }

    public boolean isPendingClose() {
        return NativeBridge.mz(new Object[]{5050, this});
    }

    public List<VASTMediaFile> getMediaFileList() {
        return (List) NativeBridge.mo(new Object[]{5051, this});
    }

    public List<VASTStaticResource> getStaticResourceList() {
        return (List) NativeBridge.mo(new Object[]{5052, this});
    }

    public String getAdSection() {
        return (String) NativeBridge.mo(new Object[]{5053, this});
    }

    public BidResult getBidResult() {
        return (BidResult) NativeBridge.mo(new Object[]{5054, this});
    }

    public String getAdBidId() {
        return (String) NativeBridge.mo(new Object[]{5055, this});
    }

    /**
     * final. key and subKey are passed to id 5056 in that order.
     */
    public final List<String> findTrackingByKey(String key, String subKey) {
        return (List) NativeBridge.mo(new Object[]{5056, this, key, subKey});
    }

    public void setLoopCount(int loopCount) {
        NativeBridge.mv(new Object[]{5057, this, Integer.valueOf(loopCount)});
    }

    public void setTimestamp(long timestamp2) {
        NativeBridge.mv(new Object[]{5058, this, Long.valueOf(timestamp2)});
    }

    public void setAdPage(AdPage adPage2) {
        NativeBridge.mv(new Object[]{5059, this, adPage2});
    }

    public void setAdSource(String adSource2) {
        NativeBridge.mv(new Object[]{5060, this, adSource2});
    }

    public void setImpressionUrls(List<String> impressionUrls2) {
        NativeBridge.mv(new Object[]{5061, this, impressionUrls2});
    }

    public void setAdMuted(boolean adMuted2) {
        NativeBridge.mv(new Object[]{5062, this, Boolean.valueOf(adMuted2)});
    }

    public void setAdSourceLabel(String adSourceLabel2) {
        NativeBridge.mv(new Object[]{5063, this, adSourceLabel2});
    }

    public int getRowCount() {
        return NativeBridge.mi(new Object[]{5064, this});
    }

    public void setColumnCount(int columnCount2) {
        NativeBridge.mv(new Object[]{5065, this, Integer.valueOf(columnCount2)});
    }

    public void setAdTrackingTag(String adTrackingTag2) {
        NativeBridge.mv(new Object[]{5066, this, adTrackingTag2});
    }

    public void setAdOpened(boolean adOpened2) {
        NativeBridge.mv(new Object[]{5067, this, Boolean.valueOf(adOpened2)});
    }

    /**
     * Separate from getDuration at the end of the class: this one asks the bridge under id 5068,
     * while getDuration reads the public duration field.
     */
    public int getAdDuration() {
        return NativeBridge.mi(new Object[]{5068, this});
    }

    public void setAdSequence(int sequence) {
        NativeBridge.mv(new Object[]{5069, this, Integer.valueOf(sequence)});
    }

    public void setAdLogoUrl(String logoUrl) {
        NativeBridge.mv(new Object[]{5070, this, logoUrl});
    }

    public void setAdClickable(boolean adClickable2) {
        NativeBridge.mv(new Object[]{5071, this, Boolean.valueOf(adClickable2)});
    }

    /**
     * Part of the Parcelable contract. Android reads the returned bit mask, where
     * CONTENTS_FILE_DESCRIPTOR marks a parcel that carries file descriptors. Here the mask comes
     * from the bridge.
     */
    @Override
    public int describeContents() {
        return NativeBridge.mi(new Object[]{5072, this});
    }

    public Clicks getClicks() {
        return (Clicks) NativeBridge.mo(new Object[]{5073, this});
    }

    public void setAdIndex(int adIndex2) {
        NativeBridge.mv(new Object[]{5074, this, Integer.valueOf(adIndex2)});
    }

    public void setAdName(String adName) {
        NativeBridge.mv(new Object[]{5075, this, adName});
    }

    public void setAdSkippable(boolean adSkippable2) {
        NativeBridge.mv(new Object[]{5076, this, Boolean.valueOf(adSkippable2)});
    }

    public int getAdLimit() {
        return NativeBridge.mi(new Object[]{5077, this});
    }

    public void setAdLimit(int adLimit2) {
        NativeBridge.mv(new Object[]{5078, this, Integer.valueOf(adLimit2)});
    }

    public void setAdMetadata(String adMetadata2) {
        NativeBridge.mv(new Object[]{5079, this, adMetadata2});
    }

    public void setAdVisible(boolean adVisible2) {
        NativeBridge.mv(new Object[]{5080, this, Boolean.valueOf(adVisible2)});
    }

    public int getAdWidth() {
        return NativeBridge.mi(new Object[]{5081, this});
    }

    /**
     * Sets the ad width through the bridge. The private adWidth and public width fields are not
     * assigned in Java.
     */
    public void setAdWidth(int width2) {
        NativeBridge.mv(new Object[]{5082, this, Integer.valueOf(width2)});
    }

    public void setAdFormat(String format) {
        NativeBridge.mv(new Object[]{5083, this, format});
    }

    public void setAdPreloaded(boolean preloaded) {
        NativeBridge.mv(new Object[]{5084, this, Boolean.valueOf(preloaded)});
    }

    public String getAdUrl() {
        return (String) NativeBridge.mo(new Object[]{5085, this});
    }

    public void setAdHeight(int height2) {
        NativeBridge.mv(new Object[]{5086, this, Integer.valueOf(height2)});
    }

    public void setAdSubtitle(String subtitle2) {
        NativeBridge.mv(new Object[]{5087, this, subtitle2});
    }

    public void setAdReplayable(boolean replayable) {
        NativeBridge.mv(new Object[]{5088, this, Boolean.valueOf(replayable)});
    }

    public void setAdCount(int count) {
        NativeBridge.mv(new Object[]{5089, this, Integer.valueOf(count)});
    }

    public void setAdAppId(String adAppId2) {
        NativeBridge.mv(new Object[]{5090, this, adAppId2});
    }

    public void setAdCloseable(boolean closeable) {
        NativeBridge.mv(new Object[]{5091, this, Boolean.valueOf(closeable)});
    }

    public boolean isAdReady() {
        return NativeBridge.mz(new Object[]{5092, this});
    }

    public String getAdType() {
        return (String) NativeBridge.mo(new Object[]{5093, this});
    }

    public void setAdPriority(int priority2) {
        NativeBridge.mv(new Object[]{5094, this, Integer.valueOf(priority2)});
    }

    public void setAdDescription(String adDescription2) {
        NativeBridge.mv(new Object[]{5095, this, adDescription2});
    }

    public void setAdHidden(boolean hidden2) {
        NativeBridge.mv(new Object[]{5096, this, Boolean.valueOf(hidden2)});
    }

    public List<String> getTagList() {
        return (List) NativeBridge.mo(new Object[]{5097, this});
    }

    public void setAdTimeout(int adTimeout) {
        NativeBridge.mv(new Object[]{5098, this, Integer.valueOf(adTimeout)});
    }

    public void setAdImageUrl(String adImageUrl) {
        NativeBridge.mv(new Object[]{5099, this, adImageUrl});
    }

    public void setAdLooped(boolean adLooped2) {
        NativeBridge.mv(new Object[]{5100, this, Boolean.valueOf(adLooped2)});
    }

    public AdPage getAdPage() {
        return (AdPage) NativeBridge.mo(new Object[]{5101, this});
    }

    public void setAdRank(int adRank) {
        NativeBridge.mv(new Object[]{5102, this, Integer.valueOf(adRank)});
    }

    public void setAdVideoUrl(String adVideoUrl) {
        NativeBridge.mv(new Object[]{5103, this, adVideoUrl});
    }

    public List<String> getTrackingUrls() {
        return (List) NativeBridge.mo(new Object[]{5104, this});
    }

    public void setAdRetry(int adRetry) {
        NativeBridge.mv(new Object[]{5105, this, Integer.valueOf(adRetry)});
    }

    public void setVideoSource(String videoSource2) {
        NativeBridge.mv(new Object[]{5106, this, videoSource2});
    }

    public List<String> getAdTrackingUrls() {
        return (List) NativeBridge.mo(new Object[]{5107, this});
    }

    public List<String> findAdTrackingUrls(String key) {
        return (List) NativeBridge.mo(new Object[]{5108, this, key});
    }

    public void setAdWeight(int adWeight2) {
        NativeBridge.mv(new Object[]{5109, this, Integer.valueOf(adWeight2)});
    }

    public String getAdDescription() {
        return (String) NativeBridge.mo(new Object[]{5110, this});
    }

    public List<String> findAdUrls(String key) {
        return (List) NativeBridge.mo(new Object[]{5111, this, key});
    }

    public void setAdFlags(int flags2) {
        NativeBridge.mv(new Object[]{5112, this, Integer.valueOf(flags2)});
    }

    public String getAdTitle() {
        return (String) NativeBridge.mo(new Object[]{5113, this});
    }

    public List<String> findAdTitles(String key) {
        return (List) NativeBridge.mo(new Object[]{5114, this, key});
    }

    public void setAdMaxAds(int maxAds) {
        NativeBridge.mv(new Object[]{5115, this, Integer.valueOf(maxAds)});
    }

    public String getAdSource() {
        return (String) NativeBridge.mo(new Object[]{5116, this});
    }

    public List<String> findAdSources(String key) {
        return (List) NativeBridge.mo(new Object[]{5117, this, key});
    }

    public void setAdMinAds(int minAds) {
        NativeBridge.mv(new Object[]{5118, this, Integer.valueOf(minAds)});
    }

    public int getState() {
        return NativeBridge.mi(new Object[]{5119, this});
    }

    public List<String> findStateUrls(String key) {
        return (List) NativeBridge.mo(new Object[]{5120, this, key});
    }

    /**
     * Writes through the bridge under id 5121 and does not assign the protected state field in
     * Java.
     */
    public void setState(int state2) {
        NativeBridge.mv(new Object[]{5121, this, Integer.valueOf(state2)});
    }

    public List<String> getAdExtraList() {
        return (List) NativeBridge.mo(new Object[]{5122, this});
    }

    public List<String> findAdExtras(String key) {
        return (List) NativeBridge.mo(new Object[]{5123, this, key});
    }

    public void setAdNumber(int adNumber) {
        NativeBridge.mv(new Object[]{5124, this, Integer.valueOf(adNumber)});
    }

    public List<String> getAdVersions() {
        return (List) NativeBridge.mo(new Object[]{5125, this});
    }

    public List<String> findAdVersions(String key) {
        return (List) NativeBridge.mo(new Object[]{5126, this, key});
    }

    public void setAdTotal(int adTotal) {
        NativeBridge.mv(new Object[]{5127, this, Integer.valueOf(adTotal)});
    }

    /**
     * Any string concatenation or logging of a VASTAd goes through the bridge, because toString
     * forwards to id 5128.
     */
    @Override
    public String toString() {
        return (String) NativeBridge.mo(new Object[]{5128, this});
    }

    public List<String> getAdDetails() {
        return (List) NativeBridge.mo(new Object[]{5129, this});
    }

    public void setAdCounter(int adCounter) {
        NativeBridge.mv(new Object[]{5130, this, Integer.valueOf(adCounter)});
    }

    public void setAdDetail(String adDetail) {
        NativeBridge.mv(new Object[]{5131, this, adDetail});
    }

    public List<String> getAdExtraUrls() {
        return (List) NativeBridge.mo(new Object[]{5132, this});
    }

    public List<String> findAdExtraUrls(String key) {
        return (List) NativeBridge.mo(new Object[]{5133, this, key});
    }

    public void setAdRatio(int adRatio) {
        NativeBridge.mv(new Object[]{5134, this, Integer.valueOf(adRatio)});
    }

    public List<String> getAdDirectUrls() {
        return (List) NativeBridge.mo(new Object[]{5135, this});
    }

    public List<String> findAdDirectUrls(String key) {
        return (List) NativeBridge.mo(new Object[]{5136, this, key});
    }

    public void setAdRepeat(int adRepeat) {
        NativeBridge.mv(new Object[]{5137, this, Integer.valueOf(adRepeat)});
    }

    /**
     * flags2 carries Parcelable write flags such as PARCELABLE_WRITE_RETURN_VALUE and is boxed for
     * the bridge. What is written here is what createFromParcel is later handed, so the two must
     * use the same field order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags2) {
        NativeBridge.mv(new Object[]{5138, this, parcel, Integer.valueOf(flags2)});
    }

    public List<String> getAdEntries() {
        return (List) NativeBridge.mo(new Object[]{5139, this});
    }

    public List<String> findAdEntries(String key) {
        return (List) NativeBridge.mo(new Object[]{5140, this, key});
    }

    public void setAdTimes(int adTimes) {
        NativeBridge.mv(new Object[]{5141, this, Integer.valueOf(adTimes)});
    }

    public List<String> getAdSlots() {
        return (List) NativeBridge.mo(new Object[]{5142, this});
    }

    public List<String> findAdSlots(String key) {
        return (List) NativeBridge.mo(new Object[]{5143, this, key});
    }

    public void setAdOpenCount(int openCount) {
        NativeBridge.mv(new Object[]{5144, this, Integer.valueOf(openCount)});
    }

    public List<String> getAdTrackers() {
        return (List) NativeBridge.mo(new Object[]{5145, this});
    }

    public List<String> findAdTrackers(String key) {
        return (List) NativeBridge.mo(new Object[]{5146, this, key});
    }

    /**
     * Target of setMaxCount, so both names end in this one call with id 5147.
     */
    public void setAdMaxCount(int maxCount) {
        NativeBridge.mv(new Object[]{5147, this, Integer.valueOf(maxCount)});
    }

    /**
     * Android finds this public static final field by its name when it unparcels a VASTAd, so the
     * name and modifiers must stay as they are. It is built from the raw Creator type, so the
     * interface methods take and return Object.
     */
    public static final Parcelable.Creator<VASTAd> CREATOR = new Parcelable.Creator() {
        public VASTAd createAd(Parcel parcel) {
            return (VASTAd) NativeBridge.mo(new Object[]{3577, this, parcel});
        }

        public VASTAd[] createAdArray(int size) {
            return (VASTAd[]) NativeBridge.mo(new Object[]{3578, this, size});
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            // Android calls this with the parcel positioned at the data writeToParcel wrote. The
            // bridge reply is returned without a cast, which the raw Creator signature allows.
            return NativeBridge.mo(new Object[]{3579, this, parcel});
        }

        @Override
        public Object[] newArray(int size) {
            // size is boxed for the bridge and the reply is cast to Object[]. A VASTAd[] passes
            // that cast because Java arrays are covariant.
            return (Object[]) NativeBridge.mo(new Object[]{3580, this, Integer.valueOf(size)});
        }
    };

    /** the urls of one tracking event */
    public List getUrlList(String ping) {
        // Passes trackingMap and the event name to findUrlList, so the lookup runs in the bridge.
        // What comes back for an absent key, null or empty, is not settled in Java.
        return findUrlList(trackingMap, ping);
    }

    public void setDelay(int delay) {
        // A plain field write with no range check, so any int, including a negative such as -1, is
        // stored and later returned unchanged by getDelay.
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }

    public void setMaxCount(int count) {
        // Forwards to setAdMaxCount, so setMaxCount(3) and setAdMaxCount(3) make the same bridge
        // call with id 5147.
        setAdMaxCount(count);
    }

    public long getDuration() {
        // Widens the public int field to long, so a duration of 45 returns 45L. It does not go
        // through getAdDuration or the bridge.
        return duration;
    }

    public String getAdId() {
        // Reads the private adId field directly, while setAdId forwards its argument to the bridge
        // under id 4989 instead of assigning it. The value here is whatever this field holds,
        // which is null until it is set.
        return adId;
    }
}
