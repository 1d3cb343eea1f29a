package com.lorvano.bean;

/**
 * One withdrawal; type "3" means it is still being paid out.
 */
public class ItemIncome {

    private String money;
    private String updated_at;
    private String type;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
