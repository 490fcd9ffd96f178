/*
 * Declares an empty model class that has no fields or behaviour.
 */
package com.torverio.cashier.model;

public class Chat {}
