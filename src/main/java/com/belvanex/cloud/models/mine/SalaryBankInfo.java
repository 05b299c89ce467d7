/*
 * Plain serializable holder for three text fields: a salary card number, the card's bank and an
 * opening city. Each field is read and written only through its own getter and setter, and stays
 * null until set.
 */
package com.belvanex.cloud.models.mine;

import java.io.Serializable;

public class SalaryBankInfo implements Serializable {

    private String salaryCardNum;
    private String salaryCardBank;
    private String openingCity;

    public String getSalaryCardNum() {
        return salaryCardNum;
    }

    public void setSalaryCardNum(String salaryCardNum) {
        this.salaryCardNum = salaryCardNum;
    }

    public String getSalaryCardBank() {
        return salaryCardBank;
    }

    public void setSalaryCardBank(String salaryCardBank) {
        this.salaryCardBank = salaryCardBank;
    }

    public String getOpeningCity() {
        return openingCity;
    }

    public void setOpeningCity(String openingCity) {
        this.openingCity = openingCity;
    }
}
