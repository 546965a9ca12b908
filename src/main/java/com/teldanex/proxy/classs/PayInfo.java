/*
 * Mutable holder for one purchase with no checks. Each field is null or zero until its setter
 * runs, and any value the caller parsed passes through unchanged.
 */
package com.teldanex.proxy.classs;

/**
 * One purchase, as Delegate fills it from Unity's JSON; Bridge sends it to the recharge server.
 */
public class PayInfo {
    private String cpOrder;
    private String productName;
    private String productDes;
    private String productID;
    /**
     * An int with no default above zero; the test's PAY JSON has no count, yet the SDK order shows
     * count=1, so that value is chosen after this object.
     */
    private int count;
    /**
     * A float with no formatting of its own. The pay test expects a money of 6 to reach the
     * recharge form as 6.00 and the SDK order as 6.0, so each reader formats it its own way.
     */
    private float amount;
    private String extension;

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
