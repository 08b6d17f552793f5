/*
 * Bundles many small one-argument functions into one class, where the int kind fixed at
 * construction decides which branch invoke runs. Each public static instance fixes one kind, so
 * callers pass an instance wherever a one-argument function or CompletionCallback is expected, and
 * invoke casts the argument to the type that branch needs. The branches cover database and
 * statement calls, JSON mapper setup, text-to-enum parsing, reflection type naming, descriptor
 * rendering, map-entry formatting and context-element downcasts. configureJsonMapper is the one
 * branch that calls another instance: it runs jsonConfigurer on a fresh ModuleSettings before
 * reading its flags.
 */
package androidx.lifecycle;

import kotlin.jvm.internal.Intrinsics;
import reflection.ClassReferences;
import reflection.ClassWrapper;
import reflection.RewardBundler;
import reflection.SignatureMapper;
import reflection.TypeRenderer;
import reflection.TypeWrapper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import descriptors.FunctionDecl;
import descriptors.IntentHandler;
import descriptors.PropertyDecl;

import descriptorimpl.HeroImagesAdapter;

import callbacks.CompletionCallback;

import database.SqliteStatement;
import database.SupportDatabase;

import collections.EmptyArgs;
import context.ContextElement;
import json.JsonTreeNode;
import kotlinmodule.KotlinSupportModule;
import kotlinmodule.ModuleFeature;
import kotlinmodule.ModuleSettings;
import lambdas.LambdaBase;
import mapping.JsonMapperConfig;
import model.TextKind;
import naming.ClassNames;
import rendering.DeclarationRenderer;
import results.NoResult;
import sequences.ElementSequence;
import tasks.ChildTaskElement;
import tasks.TaskElement;
import types.TypeInfo;
import viewmodel.InitializerExtras;

/**
 * No branch writes a field, so the shared static instances carry no per-call state; kind alone
 * sets their behaviour.
 */
public final class m0_2 extends LambdaBase implements CompletionCallback {

    /**
     * Kind 0: each call builds a fresh p0_2 rather than reusing one.
     */
    public static final m0_2 viewModelInitializer = new m0_2(0);
    public static final m0_2 jsonMapperInitializer = new m0_2(7);
    public static final m0_2 jsonConfigurer = new m0_2(8);
    public static final m0_2 enumFromText = new m0_2(9);
    public static final m0_2 nonNullableType = new m0_2(10);
    public static final m0_2 concurrentMapFactory = new m0_2(11);
    public static final m0_2 nullableType = new m0_2(12);
    public static final m0_2 newClassWrapper = new m0_2(13);
    public static final m0_2 newTypeWrapper = new m0_2(14);
    public static final m0_2 returnTypeName = new m0_2(15);
    public static final m0_2 classNameOf = new m0_2(16);

    /**
     * Kind 17 yields the rendered declaration and its mapped signature joined by " | ", for
     * example "<rendered> | <signature>".
     */
    public static final m0_2 descriptorSignature = new m0_2(17);

    public static final m0_2 propertyDescriptorSignature = new m0_2(18);

    public static final m0_2 parameterTypeText = new m0_2(19);

    public static final m0_2 renderedParameterType = new m0_2(20);

    public static final m0_2 className = new m0_2(21);

    public static final m0_2 entryToString = new m0_2(22);

    public static final m0_2 iterableIterator = new m0_2(23);
    /**
     * Kind 24 hands back its argument untouched, null included, with no null check.
     */
    public static final m0_2 identityFunction = new m0_2(24);
    public static final m0_2 isNullPredicate = new m0_2(25);
    public static final m0_2 lineIdentity = new m0_2(26);

    /**
     * Kinds 27 and 28 are checked downcasts: a matching element comes back as that type, anything
     * else as null.
     */
    public static final m0_2 asTaskElementOrNull = new m0_2(27);
    public static final m0_2 asChildTaskElementOrNull = new m0_2(28);

    @Override
    public final Object invoke(Object p0) {
        // An argument of the wrong type for the instance's kind fails with ClassCastException at
        // the cast, before any null check inside the target method. Kinds with no case here, such
        // as negatives or values above 28, fall to default and must receive a Throwable or null.
        switch (this.kind) {
            case 0:
                return createViewModel((InitializerExtras)p0);
            case 1:
                return attachedDatabases((SupportDatabase)p0);
            case 2:
                return readOnlyFlag((SupportDatabase)p0);
            case 3:
                return databasePath((SupportDatabase)p0);
            case 4:
                acceptDatabase((SupportDatabase)p0);
                return null;
            case 5:
                return insertRow((SqliteStatement)p0);
            case 6:
                return updateOrDeleteRows((SqliteStatement)p0);
            case 7:
                return configureJsonMapper((JsonMapperConfig)p0);
            case 8:
                return configureModule((ModuleSettings)p0);
            case 9:
                return parseTextKind((JsonTreeNode)p0);
            // Kinds 10 and 12 share createType, which switches on kind again to choose the boolean
            // it passes on.
            case 10:
                return createType((Class)p0);
            case 11:
                return newConcurrentMap((Class)p0);
            case 12:
                return createType((Class)p0);
            case 13:
                return wrapClass((Class)p0);
            case 14:
                return wrapType((Class)p0);
            case 15:
                return nameOfReturnType((Method)p0);
            case 16:
                return nameOfClass((Class)p0);
            case 17:
                return functionSignature((FunctionDecl)p0);
            case 18:
                return propertySignature((PropertyDecl)p0);
            case 19:
                return renderParameter((IntentHandler)p0);
            // Kinds 19 and 20 reach the same method, and its two branches run the same steps, so
            // both give the same text.
            case 20:
                return renderParameter((IntentHandler)p0);
            // Kinds 16 and 21 share nameOfClass and give the same name for the same class.
            case 21:
                return nameOfClass((Class)p0);
            case 22:
                return formatEntry((Map.Entry)p0);
            case 23:
                return sequenceIterator((ElementSequence)p0);
            case 24:
                return p0;
            case 25:
                return isNull(p0);
            case 26:
                return identityLine((String)p0);
            case 27:
                return asTaskElement((ContextElement)p0);
            case 28:
                return asChildTaskElement((ContextElement)p0);
            default:
                return ignoreThrowable((Throwable)p0);
        }
    }

    /**
     * The extras are checked for null and not read further.
     */
    private static final p0_2 createViewModel(InitializerExtras initializer) {
        Intrinsics.checkNotNullParameter(initializer, "$this$initializer");
        return new p0_2();
    }

    private static final Object attachedDatabases(SupportDatabase db) {
        Intrinsics.checkNotNullParameter(db, "obj");
        return db.getAttachedDbs();
    }

    private static final Object readOnlyFlag(SupportDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        return db.isReadOnly();
    }

    private static final Object databasePath(SupportDatabase db) {
        Intrinsics.checkNotNullParameter(db, "obj");
        return db.getPath();
    }

    /**
     * Only the null check runs; invoke then returns null for kind 4.
     */
    private static final void acceptDatabase(SupportDatabase it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    /**
     * Kind 5 runs the statement as an insert and returns its result boxed as an Object; kind 6
     * below does the same with executeUpdateDelete.
     */
    private static final Object insertRow(SqliteStatement obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        return obj.executeInsert();
    }

    private static final Object updateOrDeleteRows(SqliteStatement obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        return obj.executeUpdateDelete();
    }

    private static final Object configureJsonMapper(JsonMapperConfig jsonMapper) {
        Intrinsics.checkNotNullParameter(jsonMapper, "$this$jsonMapper");
        // jsonConfigurer (kind 8) only null-checks the settings and returns NoResult, so the flags
        // read below are whatever a new ModuleSettings holds by default.
        m0_2 configurer = jsonConfigurer;
        ModuleSettings settings = new ModuleSettings();
        configurer.invoke(settings);
        KotlinSupportModule module;
        // Four features map straight to booleans, while SingletonSupport becomes an int: 2 when
        // enabled, 1 when not. The leading 512 is passed as is.
        module = new KotlinSupportModule(512, settings.isEnabled(ModuleFeature.NullToEmptyCollection),
                settings.isEnabled(ModuleFeature.NullToEmptyMap),
                settings.isEnabled(ModuleFeature.NullIsSameAsDefault),
                settings.isEnabled(ModuleFeature.SingletonSupport) ? 2 : 1,
                settings.isEnabled(ModuleFeature.StrictNullChecks));
        // The module is registered on the mapper held in the config, and the config object itself
        // is returned to no one; invoke gets NoResult.
        jsonMapper.mapper.addModule(module);
        return NoResult.INSTANCE;
    }

    private static final Object configureModule(ModuleSettings settings) {
        Intrinsics.checkNotNullParameter(settings, "$this$null");
        return NoResult.INSTANCE;
    }

    /**
     * Nothing checks node for null, so a null node throws NullPointerException at asText. If
     * asText returns null, the Intrinsics check throws before valueOf runs, and valueOf then
     * matches the text exactly as given.
     */
    private static final Object parseTextKind(JsonTreeNode node) {
        String text = node.asText();
        Intrinsics.checkNotNullExpressionValue(text, "it.asText()");
        return TextKind.valueOf(text);
    }

    /**
     * The class argument is only null-checked, and every call returns a new empty map, so a caller
     * keying by class gets one separate map per class.
     */
    private static final Map newConcurrentMap(Class it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new ConcurrentHashMap<>();
    }

    private static final ClassWrapper wrapClass(Class it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new ClassWrapper(it);
    }

    private static final TypeWrapper wrapType(Class it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new TypeWrapper(it);
    }

    /**
     * No parameter check runs here, so a null method throws at getReturnType. The name comes from
     * ClassNames.nameOf on the return type.
     */
    private static final String nameOfReturnType(Method method) {
        Class returnType = method.getReturnType();
        Intrinsics.checkNotNullExpressionValue(returnType, "it.returnType");
        return ClassNames.nameOf(returnType);
    }

    private static final String functionSignature(FunctionDecl descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return DeclarationRenderer.defaultRenderer.render(descriptor) + " | " + SignatureMapper.mapFunctionSignature(descriptor).asString();
    }

    /**
     * Same format as functionSignature, but the signature comes from mapPropertySignature.
     */
    private static final String propertySignature(PropertyDecl descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return DeclarationRenderer.defaultRenderer.render(descriptor) + " | " + SignatureMapper.mapPropertySignature(descriptor).asString();
    }

    private static final CharSequence formatEntry(Map.Entry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        // The key is cast to String, so a non-String key throws ClassCastException; a null key
        // casts and later prints as "null".
        String key = (String)entry.getKey();
        Object value = entry.getValue();
        String formatToString;
        // Arrays are checked by element type because a plain String.valueOf would print only the
        // array's identity. For example, key "size" with int[]{1, 2} gives "size=[1, 2]". Object[]
        // goes through Arrays.toString, one level deep.
        if (value instanceof boolean[]) {
            formatToString = Arrays.toString((boolean[])value);
            Intrinsics.checkNotNullExpressionValue(formatToString, "toString(this)");
        } else {
            if (value instanceof char[]) {
                formatToString = Arrays.toString((char[])value);
                Intrinsics.checkNotNullExpressionValue(formatToString, "toString(this)");
            } else {
                if (value instanceof byte[]) {
                    formatToString = Arrays.toString((byte[])value);
                    Intrinsics.checkNotNullExpressionValue(formatToString, "toString(this)");
                } else {
                    if (value instanceof short[]) {
                        formatToString = Arrays.toString((short[])value);
                        Intrinsics.checkNotNullExpressionValue(formatToString, "toString(this)");
                    } else {
                        if (value instanceof int[]) {
                            formatToString = Arrays.toString((int[])value);
                            Intrinsics.checkNotNullExpressionValue(formatToString, "toString(this)");
                        } else {
                            if (value instanceof float[]) {
                                formatToString = Arrays.toString((float[])value);
                                Intrinsics.checkNotNullExpressionValue(formatToString, "toString(this)");
                            } else {
                                if (value instanceof long[]) {
                                    formatToString = Arrays.toString((long[])value);
                                    Intrinsics.checkNotNullExpressionValue(formatToString, "toString(this)");
                                } else {
                                    if (value instanceof double[]) {
                                        formatToString = Arrays.toString((double[])value);
                                        Intrinsics.checkNotNullExpressionValue(formatToString, "toString(this)");
                                    } else {
                                        if (value instanceof Object[]) {
                                            formatToString = Arrays.toString((Object[])value);
                                            Intrinsics.checkNotNullExpressionValue(formatToString, "toString(this)");
                                        } else {
                                            // A null value reaches here and is written as
                                            // "null".
                                            formatToString = String.valueOf(value);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The text is always key, "=", then the formatted value.
        return key + "=" + formatToString;
    }

    /**
     * Kind 23: each call asks the sequence for a new iterator.
     */
    private static final Object sequenceIterator(ElementSequence it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.iterator();
    }

    /**
     * Kind 25 is a predicate that is true only for null.
     */
    private static final boolean isNull(Object ref) {
        return ref == null;
    }

    /**
     * Unlike kind 24, this identity rejects a null line with the Intrinsics check before returning
     * it.
     */
    private static final String identityLine(String line) {
        Intrinsics.checkNotNullParameter(line, "line");
        return line;
    }

    /**
     * A null element also yields null, since instanceof is false for null.
     */
    private static final TaskElement asTaskElement(ContextElement element) {
        if (element instanceof TaskElement) {
            return (TaskElement) element;
        } else {
            return null;
        }
    }

    private static final ChildTaskElement asChildTaskElement(ContextElement element) {
        if (element instanceof ChildTaskElement) {
            return (ChildTaskElement) element;
        } else {
            return null;
        }
    }

    /**
     * Reached through invoke's default case; the throwable is never read and the result is always
     * null.
     */
    private static final Object ignoreThrowable(Throwable throwable) {
        return null;
    }

    /**
     * Both branches wrap the argument with ClassReferences.forClass and pass EmptyArgs.INSTANCE
     * twice. Kind 10 passes false as the third argument, and every other kind, in practice 12,
     * passes true. For example, nonNullableType gives false and nullableType gives true.
     */
    public final RewardBundler createType(Class type) {
        EmptyArgs noArguments = EmptyArgs.INSTANCE;
        switch (kind) {
            case 10:
                Intrinsics.checkNotNullParameter(type, "it");
                return com.bumptech.glide.c_2.k(ClassReferences.forClass(type), noArguments, false, noArguments);
            default:
                Intrinsics.checkNotNullParameter(type, "it");
                return com.bumptech.glide.c_2.k(ClassReferences.forClass(type), noArguments, true, noArguments);
        }
    }

    public final CharSequence renderParameter(IntentHandler parameter) {
        switch (kind) {
            case 19:
                {
                    // Reading the field initializes TypeRenderer before rendering.
                    DeclarationRenderer renderer = TypeRenderer.renderer;
                    // The cast assumes the handler is a HeroImagesAdapter; any other IntentHandler
                    // throws ClassCastException here.
                    TypeInfo type = ((HeroImagesAdapter) parameter).getType();
                    Intrinsics.checkNotNullExpressionValue(type, "it.type");
                    return TypeRenderer.renderType(type);
                }
            default:
                {
                    DeclarationRenderer renderer = TypeRenderer.renderer;
                    TypeInfo type = ((HeroImagesAdapter) parameter).getType();
                    Intrinsics.checkNotNullExpressionValue(type, "it.type");
                    return TypeRenderer.renderType(type);
                }
        }
    }

    /**
     * A null class throws NullPointerException from checkNotNullExpressionValue before nameOf is
     * reached; both branches are otherwise identical.
     */
    public final String nameOfClass(Class type) {
        switch (kind) {
            case 16:
                Intrinsics.checkNotNullExpressionValue(type, "it");
                return ClassNames.nameOf(type);
            default:
                Intrinsics.checkNotNullExpressionValue(type, "it");
                return ClassNames.nameOf(type);
        }
    }

    /**
     * Set once in the constructor and read by invoke and by the three public methods that switch
     * on it.
     */
    public final int kind;

    /**
     * No range check is done: any int is accepted, and one with no matching case is routed by
     * invoke to its default branch.
     */
    public m0_2(int kind) {
        super(1);
        this.kind = kind;
    }

}
