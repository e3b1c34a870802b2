/*
 * One contact record with name, address, person and phone strings. setPhone turns comma-separated
 * numbers into ';'-separated ones, so getPhoneHide can split them and mask each number.
 */
package com.privevia.xunjituoke.net;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class TradeDataDO implements Serializable {

  /**
   * address :
   * from :
   * id : 1
   * name : 06AA
   * person :
   * phone : 000
   * phoneCopy :
   */

  public String address;
  public String from;
  public int id;
  public String name;
  public String person;
  public String phone;
  public String phoneCopy;
  public boolean isSelect = false;

  /**
   * Replaces every comma with ';' in phone and phoneCopy, leaving null or empty values alone. Only
   * setPhone calls this, so values written straight to the public fields keep their commas until
   * it runs.
   */
  public void fixPhones(){
    if(!TextUtils.isEmpty(phone)&&phone.contains(",")){
      phone = phone.replaceAll(",",";");
    }
    if(!TextUtils.isEmpty(phoneCopy)&&phoneCopy.contains(",")){
      phoneCopy = phoneCopy.replaceAll(",",";");
    }
  }

  public String getAddress() {
    return address;
  }

  public String getFrom() {
    return from;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getPerson() {
    return person;
  }

  public String getPhone() {
    return phone;
  }

  public String getPhoneCopy() {
    return phoneCopy;
  }

  /**
   * Masks positions 3 to 6 of each ';'-separated number longer than 7 characters, leaves shorter
   * ones as they are, and ends every piece with ';'. For example, "13812345678;1234" gives
   * "138****5678;1234;", and an empty phone gives ten asterisks.
   */
  public String getPhoneHide() {
    if(TextUtils.isEmpty(phone)){
      return "**********";
    }
    try {
      StringBuilder stringBuilder = new StringBuilder();
      String[] phones = phone.split(";");
      for (String item : phones) {
        if (!TextUtils.isEmpty(item) && item.length() > 7) {
          char[] chars = item.toCharArray();
          Arrays.fill(chars, 3, 7, '*');
          stringBuilder.append(new String(chars));
          stringBuilder.append(";");
        }else{
          stringBuilder.append(item);
          stringBuilder.append(";");
        }
      }
      return stringBuilder.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return phone;
    }
  }


  public void setAddress(String address) {
    this.address = address;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPerson(String person) {
    this.person = person;
  }

  public void setPhone(String phone) {
    this.phone = phone;
    fixPhones();
  }

  public void setPhoneCopy(String phoneCopy) {
    this.phoneCopy = phoneCopy;
  }
}
