package com.vallera.branovan.android.client.whitelabel.lib.model;

/**
 * One registration opt-in from the configuration's "optIns" JSON array (CommonUtils.parseOptins).
 * {@code type} is "radio" (a yes/no pair) or "checkbox"; {@code name} is the consumer attribute the
 * answer is stored under. Unknown JSON properties are ignored by the shared mapper.
 */
public class Optin {

	public String name;
	public String label;
	public String text;
	public String type;
	public boolean mandatory;
	public boolean editable;

	public Optin() {
	}
}
