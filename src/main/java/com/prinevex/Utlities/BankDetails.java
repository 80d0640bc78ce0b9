/*
 * Holds one bank-account record as plain strings, filled field by field through setters and read
 * back through matching getters. Nothing is validated, converted or defaulted, so a field never
 * set stays null.
 */
package com.prinevex.Utlities;

public class BankDetails {

/**
 * Written by setid and returned by getid; like every field here it keeps whatever string was last
 * passed, null included.
 */
String  id;

    String point;

    String swift_code;

    String bank_name;

    String account_name;

    String account_no;
    /**
     * Created_at and Updated_at are kept as the strings given; no date parsing happens here, so
     * their format is whatever the caller supplies.
     */
    String Created_at;


    String Updated_at;
    String country;


    public void setid(String idd){


        this.id=idd;

    }
    public void setpoint(String point){

        this.point=point;

    }
    public void setswift_code(String swift_code){

        this.swift_code=swift_code;

    }
    public void setbank_name(String bank_name){

        this.bank_name=bank_name;
    }
    public void setaccount_name(String account_name){

        this.account_name=account_name;
    }
    public void setaccount_no(String account_no){
        this.account_no=account_no;
    }
    public void setCreated_at(String Created_at){
        this.Created_at= Created_at;

    }
    public void setUpdated_at(String Updated_at){
        this.Updated_at=Updated_at;

    }
    public void setcountry(String country){
        this.country=country;

    }



    public String getpoint(){

        return point;
    }
    public String getswift_code(){

        return swift_code;
    }
    public String getbank_name(){

        return bank_name;
    }
    public String getid(){

        return id;
    }
    public String getaccount_name(){

        return account_name;
    }
    public String getaccount_no(){

        return account_no;
    }

    public String getCreated_at(){


        return Created_at;
    }

    public String getUpdated_at(){

        return Updated_at;
    }
    public String getcountry(){


        return country;
    }
}
