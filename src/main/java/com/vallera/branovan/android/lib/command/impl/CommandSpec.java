package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.sdk.model.SearchResourceType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This class describes a command to be executed. It serves as a means to add or remove commands
 * from the processing cycle each type of command differ in a way data is processed, therefore
 * specifying commands is a needed mechanism for adding additional logic into the platform command
 * processing cycle.
 * 
 */
public final class CommandSpec {

    /**
     * No equals or hashCode is defined, so sets of specs compare by identity. Two specs with the
     * same type and search types are separate entries.
     */
    public final CommandType type;
    public final List<?> searchTypes;

    /**
     * Creates a command specification based on a specific command type. When this command type is
     * used, search specific types will be ignored or not used as the target command type is not
     * based on search.
     *
     * @param type the command type.
     */
    public CommandSpec(CommandType type) {
        // Collections.emptyList is immutable.
        this(type, Collections.<SearchResourceType>emptyList());
    }

    /**
     * Creates a new chain command specification object. The given command type is used when
     * creating a new command chain, the command type can be SEARCH, LOYALTY_EVENTS or CONSUMER.
     * 
     * @param type the type of command for this spec
     * @param searchTypes the types used in case this is a search command
     */
    public CommandSpec(final CommandType type, final List<?> searchTypes) {
        this.type = type;
        // The list is stored as given, without copying.
        this.searchTypes = searchTypes;
    }

    /**
     * Creates a command specification based on a series of search resource types. The search will
     * be based on all the given search types that are passed to this method.
     *
     * @param types list of resource types to be searched.
     * @return the newly created command specification.
     */
    public static CommandSpec search(SearchResourceType... types) {
        // Arrays.asList returns a fixed-size list backed by the varargs array, so adding or
        // removing types throws UnsupportedOperationException.
        return new CommandSpec(CommandType.SEARCH, Arrays.asList(types));
    }
}
