/*
 * A plain data holder for one product entry: its id, name, type, image and a selection flag.
 */
package com.zalvofen.ecg_phone.modelHome.page01.entity;

public class Page01NameBean {
    private int id ;
    private String product_name ;
    private String product_type ;
    private String product_image ;
    private Boolean isSelect ;
}
