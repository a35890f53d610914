/*
 * Holds one fee record as a Serializable bean of String values plus two String lists, read and
 * written through public fields or getter/setter pairs. All amounts and dates stay text, so any
 * arithmetic or date handling must parse them elsewhere. No method here converts or checks a
 * value.
 */
package com.RenviVex.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class FeeDetail implements Serializable {
    public String receiptno;
    public String receiptdate;
    public String termname;
    public String amount;
    public String due_date;
    public String feereceiptmanualno;
    public String term_id;
    public String pdfHtmldata;
    public String pdflink;
    public String totalPay;
    /**
     * Both lists are null until set, and the class keeps nothing tying the entry at an index in
     * one list to the same index in the other.
     */
    public ArrayList<String> lstfeeHeadType;
    public ArrayList<String> lstheadAmount;
    public String Fineamount;
    /**
     * The only private field, so it can be changed only through its accessors; it starts as an
     * empty string, not null, so getIsSelected gives "" on a fresh object.
     */
    private String isSelected = "";

    public String getReceiptdate() {
        return receiptdate;
    }

    public void setReceiptdate(String receiptdate) {
        this.receiptdate = receiptdate;
    }

    public String getReceiptno() {
        return receiptno;
    }

    public void setReceiptno(String receiptno) {
        this.receiptno = receiptno;
    }

    public String getFineamount() {
        return Fineamount;
    }

    /**
     * The parameter differs from the field only by the case of its first letter, so the bare name
     * on the left still refers to the field.
     */
    public void setFineamount(String fineamount) {
        Fineamount = fineamount;
    }

    public ArrayList<String> getLstfeeHeadType() {
        return lstfeeHeadType;
    }

    /**
     * Keeps the caller's list reference, not a copy; passing null sets the field back to null.
     */
    public void setLstfeeHeadType(ArrayList<String> lstfeeHeadType) {
        this.lstfeeHeadType = lstfeeHeadType;
    }

    public ArrayList<String> getLstheadAmount() {
        return lstheadAmount;
    }

    public void setLstheadAmount(ArrayList<String> lstheadAmount) {
        this.lstheadAmount = lstheadAmount;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getPdfHtmldata() {
        return pdfHtmldata;
    }

    public void setPdfHtmldata(String pdfHtmldata) {
        this.pdfHtmldata = pdfHtmldata;
    }

    public String getPdflink() {
        return pdflink;
    }

    public void setPdflink(String pdflink) {
        this.pdflink = pdflink;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getFeereceiptmanualno() {
        return feereceiptmanualno;
    }

    public void setFeereceiptmanualno(String feereceiptmanualno) {
        this.feereceiptmanualno = feereceiptmanualno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTermname() {
        return termname;
    }

    public void setTermname(String termname) {
        this.termname = termname;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }
}
