/*
 * Bundles a login status, one ValueLoginInfo and a list of ProductInfoMetadata entries. status and
 * value_Info start as null and the list starts empty. The getter and setter hand over the list
 * reference itself, so changes made to that list through either are seen by this object.
 */
package com.garronor.extramarks.ctp.metadata;

import java.util.ArrayList;

public class UserLoginInfoMetadata
{
   private String status;
   private ValueLoginInfo value_Info;
   private ArrayList<ProductInfoMetadata> produce_Info= new ArrayList<>();

   public ArrayList<ProductInfoMetadata> getProduce_Info() {
      return produce_Info;
   }

   public void setProduce_Info(ArrayList<ProductInfoMetadata> produce_Info) {
      this.produce_Info = produce_Info;
   }

   public ValueLoginInfo getValue_Info() {
      return value_Info;
   }

   public void setValue_Info(ValueLoginInfo value_Info) {
      this.value_Info = value_Info;
   }

   public String getStatus() {
      return status;
   }

   public void setStatus(String status) {
      this.status = status;
   }
}
