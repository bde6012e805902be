/*
 * Wraps an Integer as an InputEnum whose value is fixed when it is built; the package-private
 * constructor means only code in this package can create one.
 */
package com.syvero.publishhouse.model.response;

import unnamed.InputEnum;

public class InputEnumInteger implements InputEnum{
    static final long serialVersionUID = 1163601495561653700L;
    private Integer value;

    InputEnumInteger(Integer _value) {
        value = _value;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {

    }
}
