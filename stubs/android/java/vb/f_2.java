// Stand-in for Firebase's protobuf encoder context under its short name (firebase-encoders-proto's
// ProtobufDataEncoderContext is package-private and not served here): MultiHolder.encodeObject
// builds new f_2(out, objectEncoders, valueEncoders, fallback) and hands it to an ObjectEncoder.
// It does not write protobuf: each field goes to the stream as a text line "name=value", nested
// objects through their own encoder (or the fallback) with "name." before their fields.
package vb;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class f_2 implements ObjectEncoderContext {
    private final OutputStream out;
    private final Map objectEncoders;
    /**
     * Stored and passed to each child context, but never read. An object with no entry in
     * objectEncoders goes to the fallback or fails. The library's protobuf context first tries a
     * ValueEncoder registered for the value's class.
     */
    private final Map valueEncoders;
    private final ObjectEncoder fallback;
    private final String prefix;

    public f_2(OutputStream out, Map objectEncoders, Map valueEncoders, ObjectEncoder fallback) {
        this(out, objectEncoders, valueEncoders, fallback, "");
    }

    private f_2(OutputStream out, Map objectEncoders, Map valueEncoders, ObjectEncoder fallback, String prefix) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.prefix = prefix;
    }

    private ObjectEncoderContext line(String name, Object value) throws IOException {
        out.write((prefix + name + "=" + value + "\n").getBytes(StandardCharsets.UTF_8));
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, Object value) throws IOException {
        // A null value writes a "name=null" line here, while the library's protobuf context skips
        // a null field and writes nothing.
        if (value == null || value instanceof CharSequence || value instanceof Number
                || value instanceof Boolean || value instanceof Enum) {
            return line(name, value);
        }
        ObjectEncoder encoder = (ObjectEncoder) objectEncoders.get(value.getClass());
        if (encoder == null) {
            encoder = fallback;
        }
        if (encoder == null) {
            throw new EncodingException("No encoder for " + value.getClass());
        }
        encoder.encode(value, new f_2(out, objectEncoders, valueEncoders, fallback, prefix + name + "."));
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, double value) throws IOException {
        return line(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException {
        return line(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException {
        return line(name, value);
    }

    @Override
    public ObjectEncoderContext add(String name, boolean value) throws IOException {
        return line(name, value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        return line(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return line(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return line(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return line(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return line(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext inline(Object value) throws IOException {
        if (value == null) {
            return this;
        }
        ObjectEncoder encoder = (ObjectEncoder) objectEncoders.get(value.getClass());
        if (encoder == null) {
            encoder = fallback;
        }
        if (encoder != null) {
            encoder.encode(value, this);
        }
        return this;
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        return new f_2(out, objectEncoders, valueEncoders, fallback, prefix + name + ".");
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }
}
