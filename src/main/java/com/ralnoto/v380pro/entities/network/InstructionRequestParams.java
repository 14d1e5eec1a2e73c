/*
 * Carries three string identifiers in one request object; they are fixed at construction and can
 * be changed later through setters.
 */
package com.ralnoto.v380pro.entities.network;

public class InstructionRequestParams {
    private String dev_id;
    private String model_id;
    private String sp_id;
    /**
     * The only constructor takes all three values in the order dev_id, model_id, sp_id, and stores
     * nulls as given.
     */
    public InstructionRequestParams(String dev_id, String model_id, String sp_id){
        this.dev_id = dev_id;
        this.model_id = model_id;
        this.sp_id = sp_id;
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getSp_id() {
        return sp_id;
    }

    public void setSp_id(String sp_id) {
        this.sp_id = sp_id;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "InstructionRequestParams{" +
                "dev_id='" + dev_id + '\'' +
                ", model_id='" + model_id + '\'' +
                ", sp_id='" + sp_id + '\'' +
                '}';
    }
}
