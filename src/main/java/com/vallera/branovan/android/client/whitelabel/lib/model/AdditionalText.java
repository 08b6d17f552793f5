package com.vallera.branovan.android.client.whitelabel.lib.model;

/**
 * One additional registration text field from the configuration's "texts" JSON array
 * (CommonUtils.parseAdditionalTexts). {@code name} is the consumer attribute the value is stored
 * under, {@code label} the header and {@code text} the hint.
 */
public class AdditionalText {

	public String name;
	public String label;
	public String text;
	public boolean mandatory;
	public boolean editable;

	public AdditionalText() {
	}
}
