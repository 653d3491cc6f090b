/*
 * Both values are fixed by the constructor and there are no setters, so a row never changes after
 * it is made.
 */
package cn.com.elmelor.kdy.bean;

/**
 * One row of a bill's details: a label and its value.
 */
public class NameAndValue {

    private String name;
    private String value;

    public NameAndValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
