// Stand-in for Airship's contact operation (not served here), as app/tags/TagChangeListener makes
// them: new ContactEdit(type, payload) and ContactEdit.update(tagEdits, attributeEdits,
// subscriptionEdits) (type "UPDATE").
package contact;

public final class ContactEdit {
    public final String type;
    public final Object payload;

    public ContactEdit(String type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public static ContactEdit update(Object tagEdits, Object attributeEdits, Object subscriptionEdits) {
        return new ContactEdit("UPDATE", new Object[]{tagEdits, attributeEdits, subscriptionEdits});
    }

    @Override
    public String toString() {
        return "ContactEdit{" + type + "}";
    }
}
