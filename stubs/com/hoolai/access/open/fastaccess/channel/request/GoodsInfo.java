// Stand-in for the FastSdk platform SDK's goods entry in a store query.
package com.hoolai.access.open.fastaccess.channel.request;

public class GoodsInfo {
    private String itemId;
    private String itemName;
    private int amount;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
