package com.lorvano.bean;

/**
 * The user's earnings as decimal strings; bind_cash is "0" while no WeChat account is bound for
 * withdrawal.
 */
public class UserIncome {

    private String balance;
    private String extracting;
    private String gross_income;
    private String withdrawal;
    private String bind_cash;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getExtracting() {
        return extracting;
    }

    public void setExtracting(String extracting) {
        this.extracting = extracting;
    }

    public String getGross_income() {
        return gross_income;
    }

    public void setGross_income(String gross_income) {
        this.gross_income = gross_income;
    }

    public String getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }

    public String getBind_cash() {
        return bind_cash;
    }

    public void setBind_cash(String bind_cash) {
        this.bind_cash = bind_cash;
    }
}
