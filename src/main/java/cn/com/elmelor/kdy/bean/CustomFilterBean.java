/*
 * Holds a suggestion's display name and its code; toString returns the name, so a list that
 * renders items by toString shows only the name.
 */
package cn.com.elmelor.kdy.bean;

/**
 * One suggestion of a TypeSelectorView: the name put in the field and its code; a customer is its
 * phone under name and its own name under code, with its address kept in blAllowAgentMoney.
 */
public class CustomFilterBean {

    private String name;
    private String code;
    /**
     * The constructor leaves it null; only the setter fills it.
     */
    private String blAllowAgentMoney;

    public CustomFilterBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getBlAllowAgentMoney() {
        return blAllowAgentMoney;
    }

    public void setBlAllowAgentMoney(String blAllowAgentMoney) {
        this.blAllowAgentMoney = blAllowAgentMoney;
    }

    @Override
    public String toString() {
        return name;
    }
}
