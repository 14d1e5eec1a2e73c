/*
 * Holds a reset response: the outer object extends BaseResultJsonParse and carries one DataBean,
 * which carries one ResetBean with two strings, RDHC and RCPKC. Reading a value takes the chain
 * getData().getReset().getRDHC(), and any link can be null if that part was never set. The nested
 * toString methods print the whole chain and then the base class text.
 */
package com.ralnoto.sdk.json;

public class ResetLanPassJsonParse extends BaseResultJsonParse {

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ResetLanPassJsonParse{");
        sb.append("data=").append(data);
        sb.append("} ").append(super.toString());
        return sb.toString();
    }


    public static class DataBean {

        private ResetBean reset;

        public ResetBean getReset() {
            return reset;
        }

        public void setReset(ResetBean reset) {
            this.reset = reset;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("DataBean{");
            sb.append("reset=").append(reset);
            sb.append('}');
            return sb.toString();
        }

        public static class ResetBean {

            /**
             * Both strings stay null until set, and toString then prints 'null' inside quotes,
             * which looks the same as a literal "null" string.
             */
            private String RDHC;
            private String RCPKC;

            public String getRCPKC() {
                return RCPKC;
            }

            public String getRDHC() {
                return RDHC;
            }

            public void setRCPKC(String RCPKC) {
                this.RCPKC = RCPKC;
            }

            public void setRDHC(String RDHC) {
                this.RDHC = RDHC;
            }

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("ResetBean{");
                sb.append("RDHC='").append(RDHC).append('\'');
                sb.append(", RCPKC='").append(RCPKC).append('\'');
                sb.append('}');
                return sb.toString();
            }
        }
    }
}
