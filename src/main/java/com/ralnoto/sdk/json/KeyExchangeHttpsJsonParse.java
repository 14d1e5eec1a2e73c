/*
 * Wrapper for a key exchange reply with two nested parts: mr, an MRObject whose ResultObject
 * carries a lan flag and a channel token, and tr, a KeyExchangeJsonParse with its own data block.
 * toString prints both parts and then appends the output of BaseMRResultJsonParse.
 */
package com.ralnoto.sdk.json;

public class KeyExchangeHttpsJsonParse extends BaseMRResultJsonParse {
    
    private MRObject mr;
    private KeyExchangeJsonParse tr;
    
    /**
     * The accessors use upper-case names, so bean introspection reports properties MR and TR
     * rather than mr and tr; a mapper that binds by field name still sees the lower-case keys.
     */
    public MRObject getMR() {
        return mr;
    }
    
    public KeyExchangeJsonParse getTR() {
        return tr;
    }
    
    public void setMR(MRObject mr) {
        this.mr = mr;
    }
    
    public void setTR(KeyExchangeJsonParse tr) {
        this.tr = tr;
    }
    
    @Override
    public String toString() {
        return "KeyExchangeHttpsJsonParse{" +
                "mr=" + mr +
                ", tr=" + tr +
                "} " + super.toString();
    }
    
    /**
     * mr result
     */
    public static class MRObject {
        private ResultObject result;
        
        public ResultObject getResult() {
            return result;
        }
        
        public void setResult(ResultObject result) {
            this.result = result;
        }
        
        @Override
        public String toString() {
            return "MRObject{" +
                    "result=" + result +
                    '}';
        }
        
        /**
         * mr.result
         */
        public static class ResultObject {
            private boolean lan;
            /**
             * Bean accessors expose this as ChannelToken, while the field keeps the snake_case key
             * name.
             */
            private String channel_token;
            
            public String getChannelToken() {
                return channel_token;
            }
            
            public boolean isLan() {
                return lan;
            }
            
            public void setChannelToken(String channel_token) {
                this.channel_token = channel_token;
            }
            
            public void setLan(boolean lan) {
                this.lan = lan;
            }
            
            @Override
            public String toString() {
                return "ResultObject{" +
                        "lan=" + lan +
                        ", channel_token='" + channel_token + '\'' +
                        '}';
            }
        }
    }
}
