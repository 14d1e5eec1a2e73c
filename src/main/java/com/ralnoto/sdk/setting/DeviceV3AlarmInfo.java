/*
 * Models an alarm rule set as plain data holders. A rule carries an ID, an enabled flag and three
 * lists: AND condition entries, OR condition entries and actions, each of which stores a category,
 * an ID and an untyped settings object. The other classes are parameter holders with getters and
 * setters. The operator enum's ordinals drive the validation in SmartOptsrcComfeat. Every nested
 * class is an inner (non-static) class, so instances must be created through an outer
 * DeviceV3AlarmInfo, as in info.new Rules().
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceV3AlarmInfo{

    private List<Rules> rules;
    private int act;
    /**
     * Log tag read by SmartOptsrcComfeat through its enclosing outer instance.
     */
    private String TAG = "DeviceV3AlarmConditionInfo";

    /**
     * The getters return the lists themselves, not copies, so a caller that changes a returned
     * list changes the rule. The add methods simply append, with no check for duplicates or null.
     */
    public class Rules{

        public void addAction(Action action){
            call.add(action);
        }

        public void addAnds(Ands ands){

            andConditions.add(ands);
        }

        public void addOrs(Ors ors){
            orConditions.add(ors);
        }

        public List<Ands> getAnds(){
            return andConditions;
        }

        public List<Action> getCall(){
            return call;
        }

        public int getEn(){
            return enabled;
        }

        public List<Ors> getOrs(){
            return orConditions;
        }

        public int getRid(){
            return ruleId;
        }

        public void setEn(int enable){
            enabled = enable;
        }

        public void setRid(int id){
            ruleId = id;
        }

        /**
         * Final fixes only the reference; the lists stay mutable and start empty for each Rules
         * instance.
         */
        public final ArrayList<Ors> orConditions = new ArrayList();
        public final ArrayList<Action> call = new ArrayList();
        public int enabled;
        public int ruleId;
        public final ArrayList<Ands> andConditions = new ArrayList();
    }

    /**
     * The settings field is untyped, so callers must cast the result of getSets to whatever type
     * they stored with setSets.
     */
    public class Ands{
        public int groupId;
        public int category;
        public Object settings;

        public int getCats(){
            return category;
        }

        public int getId(){
            return groupId;
        }

        public Object getSets(){
            return settings;
        }

        public void setCats(int cats){
            category = cats;
        }

        public void setId(int id){
            groupId = id;
        }

        public void setSets(Object sets){
            settings = sets;
        }

    }

    /**
     * Ors has the same fields and accessors as Ands but is a distinct type, so addAnds and addOrs
     * cannot take each other's entries.
     */
    public class Ors{
        public int groupId;
        public int category;
        public Object settings;

        public int getCats(){
            return category;
        }

        public int getId(){
            return groupId;
        }

        public Object getSets(){
            return settings;
        }

        public void setCats(int cats){
            category = cats;
        }

        public void setId(int id){
            groupId = id;
        }

        public void setSets(Object sets){
            settings = sets;
        }


    }

    public class Action {
        public Action(){

        }

        public int getAct(){
            return action;
        }

        public int getCats(){
            return category;
        }

        public int getId(){
            return actionId;
        }

        public Object getSets(){
            return settings;
        }

        public int getWbf(){
            return wbfMode;
        }

        /**
         * The parameter act shadows the outer class's act field, so this setter writes only this
         * Action's action field.
         */
        public void setAct(int act){
            action = act;
        }

        public void setCats(int catss){
            category = catss;
        }

        public void setId(int id){
            actionId = id;
        }

        public void setSets(Object sets){
            settings = sets;
        }

        public void setWbf(int wbf){
            wbfMode = wbf;
        }
        public int wbfMode;
        public int action;
        public int actionId;
        public Object settings;
        public int category;
    }

    /**
     * The ordinals matter: TRIGGER is 1, NOTTRIGGER 2, EQ through LE 3 to 8, IN 9, NOTIN 10 and
     * NUM 11. SmartOptsrcComfeat compares raw ints against these ordinals, so reordering or
     * inserting constants changes which values its setters accept.
     */
    public enum _rule_engine_condition_operators{
        E_COPS_NONE,
        RE_COPS_TRIGGER,
        RE_COPS_NOTTRIGGER,
        RE_COPS_EQ,
        RE_COPS_NE,
        RE_COPS_GT,
        RE_COPS_GE,
        RE_COPS_LT,
        RE_COPS_LE,
        RE_COPS_IN,
        RE_COPS_NOTIN,
        RE_COPS_NUM
    }

    public class SmartInisrcTimesche{

        public int getCode(){
            return code;
        }

        public List<List<Integer>> getDur(){
            return dur;
        }

        public int getRep(){
            return rep;
        }

        public int getWdays(){
            return wdays;
        }

        public void setCode(int rcode){
            code = rcode;
        }

        /**
         * Keeps the caller's list by reference; later changes to that list show through getDur.
         */
        public void setDur(List<List<Integer>> durt){
            dur = durt;
        }

        public void setRep(int repe){
            rep = repe;
        }

        public void setWdays(int week){
            wdays = week;
        }

        public int code;
        public List<List<Integer>> dur;
        public int wdays;
        public int rep;
    }

    public class SmartOptactCtidLight{
        public int getDur(){
            return dur;
        }

        public int getMode(){
            return mode;
        }

        public int getSw(){
            return sw;
        }

        public int getVal(){
            return val;
        }

        public void setDur(int dura){
            dur = dura;
        }

        public void setMode(int modes){
            mode = modes;
        }

        public void setSw(int swi){
            sw = swi;
        }

        public void setVal(int va){
            val = va;
        }

        public int dur;
        public int mode;
        public int val;
        public int sw;
    }

    public class SmartOptactCtidRecord{
        public int getVqlt(){
            return vqlt;
        }

        public void setVqlt(int videoquality){
            vqlt = videoquality;
        }

        public int vqlt;
    }

    public class SmartOptactCtidPanTilt{
        public int getPrepos(){
            return prepos;
        }

        public int getPt(){
            return pt;
        }

        public List<Integer> getRunto(){
            return runto;
        }

        public int getStep(){
            return step;
        }

        public void setPrepos(int prepo){
            prepos = prepo;
        }

        public void setPt(int p){
            pt = p;
        }

        public void setRunto(List<Integer> runt){
            runto = runt;
        }

        public void setStep(int ste){
            step = ste;
        }

        public int prepos;
        public int pt;
        /**
         * Declared as a raw List, so getRunto hands it back as List<Integer> without checking its
         * elements.
         */
        public List runto;
        public int step;
    }

    public class SmartOptactCtidZoom{
        public int getVqlt(){
            return vqlt;
        }

        public void setVqlt(int videoqulity){
            vqlt = videoqulity;
        }

        public int vqlt;
    }

    public class SmartIntactCspush{
        public int getAlarm(){
            return alarm;
        }

        public int getIntv(){
            return intv;
        }

        public void setAlarm(int alar){
            alarm = alar;
        }

        public void setIntv(int interv){
            intv = interv;
        }

        public int alarm;
        public int intv;
    }

    public class SmartOptsrcComfeat{
        /**
         * Stores the condition when tcond is 1 or 2 and rcondType 9 or 10; other values are only
         * logged. Only the upper limit 32767 is checked, so negative bounds count as in range.
         */
        public void setRcondCondition(int tcond, int rcondType, int leftRange, int rightRange){
            // The final else belongs to the rcondType test, not the range test. For example, tcond
            // 1 with rcondType 9 and ranges 0 and 40000 logs the range error, and tcond 1 with
            // rcondType 5 logs the rcondType error; neither case stores anything. When the checks
            // pass, all four fields are written together.
            if(tcond != _rule_engine_condition_operators.RE_COPS_TRIGGER.ordinal() &&
                    tcond != _rule_engine_condition_operators.RE_COPS_NOTTRIGGER.ordinal())
                LogUtils.d(TAG, (new StringBuilder()).append(tcond).append("\u5F02\u5E38\u7684tcond").toString());
            else
            if(rcondType == _rule_engine_condition_operators.RE_COPS_IN.ordinal() || rcondType ==
                    _rule_engine_condition_operators.RE_COPS_NOTIN.ordinal())
                if(leftRange > 32767 || rightRange > 32767) {
                    LogUtils.e(TAG, (new StringBuilder()).append("leftRange=")
                            .append(leftRange).append(",rightRange=").append(rightRange).append("\u8D85\u51FA\u4E86\u6700\u5927\u8303\u56F4:32767").toString());
                }
                else{
                    this.tcond = tcond;
                    this.rcondType = rcondType;
                    this.leftRange = leftRange;
                    this.rightRange = rightRange;
                }
            else{
                LogUtils.e(TAG, (new StringBuilder()).append(rcondType).append("\u5F02\u5E38\u7684rcondType").toString());
            }
        }

        /**
         * Stores the condition when tcond is 1 or 2 and vcondType 3 to 8 (EQ through LE); other
         * values are only logged. Only vcondNum above 32767 is caught, so negatives count as in range.
         */
        public void setVcondCondition(int tcond, int vcondType, int vcondNum){
            // tcond is shared with setRcondCondition, so a successful call here replaces the
            // trigger value stored there, and the reverse holds too. For example, tcond 2 with
            // vcondType 5 (GT) and vcondNum 32767 is stored, while vcondNum 32768 is only logged.
            if(tcond != _rule_engine_condition_operators.RE_COPS_TRIGGER.ordinal() &&
                    tcond != _rule_engine_condition_operators.RE_COPS_NOTTRIGGER.ordinal()){
                LogUtils.d(TAG, (new StringBuilder()).append(tcond).append("\u5F02\u5E38\u7684tcond").toString());
            }else
            if(vcondType >= _rule_engine_condition_operators.RE_COPS_EQ.ordinal()
                    && vcondType <= _rule_engine_condition_operators.RE_COPS_LE.ordinal())
                if(vcondNum > 32767)
                    LogUtils.e(TAG, (new StringBuilder()).append("vcondNum=").append(vcondNum).append("\u8D85\u51FA\u4E86\u6700\u5927\u8303\u56F4:32767").toString());
                else{
                    this.tcond = tcond;
                    this.vcondType = vcondType;
                    this.vcondNum = vcondNum;
                }
            else
            LogUtils.e(TAG, (new StringBuilder()).append(vcondType).append("\u5F02\u5E38\u7684vcondType").toString());
        }

        public int tcond;
        public int rcondType;
        public int leftRange;
        public int rightRange;
        public int vcondType;
        public int vcondNum;
    }

    public class SmartOptsecSndevent{
        public int getObjs(){
            return objs;
        }

        public void setObjs(int obj){
            objs = obj;
        }

        public int objs;
    }

    /**
     * The area array is stored and returned by reference, so changes to the caller's array show
     * through getArea.
     */
    public class SmartOptsrcObjevent{
        public int[] getArea(){
            return area;
        }

        public int getObjs(){
            return objs;
        }

        public int getState(){
            return state;
        }

        public void setArea(int areas[]){
            area = areas;
        }

        public void setObjs(int obj){
            objs = obj;
        }

        public void setState(int stat){
            state = stat;
        }

        public int objs;
        public int state;
        public int area[];
    }
}
