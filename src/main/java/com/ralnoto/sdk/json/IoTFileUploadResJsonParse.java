/*
 * Response holder for an IoT file upload reply that extends BaseResultJsonParse and adds a
 * DataBean with a single untyped value, exti; toString appends the parent's output after its own.
 */
package com.ralnoto.sdk.json;

/**
 * 物联网文件上报应答json Bean
 */
public class IoTFileUploadResJsonParse extends BaseResultJsonParse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IoTFileUploadResJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class DataBean {
        /**
         * Typed as Object, so its runtime type depends on how the JSON was bound; check it before
         * casting.
         */
        private Object exti;

        public Object getExti() {
            return exti;
        }

        public void setExti(Object exti) {
            this.exti = exti;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "exti=" + exti +
                    '}';
        }
    }
}
