/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.mimevo.cartransapplication.bean;

public class OrderBean {
}
