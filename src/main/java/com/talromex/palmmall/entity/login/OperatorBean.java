/*
 * Public-field holder pairing a time string with an operator's id and name.
 */
package com.talromex.palmmall.entity.login;

public class OperatorBean {

    public String time;
    public Operator operator;

    public static class Operator {
        public String operId;
        public String operName;
    }

}
