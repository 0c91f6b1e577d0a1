/*
 * Holds the parsed registration reply's result code and account name.
 */
package org.bitspark.android.beans;

/**
 * The registration answer: code 0 (or -20, already registered) and the account name.
 */
public class RegisterInfo {
    public int code;
    public String user_name;
}
