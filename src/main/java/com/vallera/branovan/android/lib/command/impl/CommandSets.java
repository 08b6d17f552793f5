package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.sdk.model.SearchResourceTypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * This class holds all the possible commands defined as constants that can be used for triggering
 * the commands processing.
 *
 */
public abstract class CommandSets {

    /**
     * The command used for performing search of consumer related resources based on the user
     * current configuration.
     */
    public static final HashSet<CommandSpec> walletSearchCommands =
            new HashSet<CommandSpec>(Collections.singletonList(CommandSpec.search(
                    SearchResourceTypes.heroImageType(), SearchResourceTypes.configurationType(),
                    SearchResourceTypes.welcomeImageType(), SearchResourceTypes.walletType(),
                    SearchResourceTypes.menuImageType())));

    /**
     * The command used for performing search of consumer related resources based on the user
     * current configuration.
     */
    public static final HashSet<CommandSpec> welcomeSearchCommands =
            new HashSet<CommandSpec>(Collections.singletonList(CommandSpec.search(
                    SearchResourceTypes.heroImageType(), SearchResourceTypes.configurationType(),
                    SearchResourceTypes.welcomeImageType(), SearchResourceTypes.menuImageType())));

    /**
     * The command used for searching the consumer wallet if available.
     */
    public static final HashSet<CommandSpec> walletCommands =
            new HashSet<CommandSpec>(Collections.singletonList(CommandSpec.search(
                    SearchResourceTypes.walletType())));

    /**
     * The command used for performing search nearby resources based on the user current
     * configuration.
     */
    public static final HashSet<CommandSpec> nearbySearchCommands =
            new HashSet<CommandSpec>(Collections.singletonList(CommandSpec.search(
                    SearchResourceTypes.configurationType(), SearchResourceTypes.heroImageType(),
                    SearchResourceTypes.nearbyType(), SearchResourceTypes.welcomeImageType(),
                    SearchResourceTypes.walletType(), SearchResourceTypes.siteType(),
                    SearchResourceTypes.tagType(), SearchResourceTypes.menuImageType())));

    /**
     * The command used for performing search of loyalty resources based on user loyalty key.
     */
    public static final HashSet<CommandSpec> loyaltyEventCommands =
            new HashSet<CommandSpec>(Collections.singletonList(new CommandSpec(
                    CommandType.LOYALTY_EVENTS)));

    /**
     * The command used for performing search of consumer's wallet and also get loyalty events.
     */
    public static final HashSet<CommandSpec> loyaltyWalletCommands =
            new HashSet<CommandSpec>(Arrays.asList(new CommandSpec(CommandType.LOYALTY_EVENTS),
                    CommandSpec.search(SearchResourceTypes.walletType())));

    /**
     * Generic command used to sync the account status and also get loyalty events.
     */
    public static final HashSet<CommandSpec> accountCommands =
            new HashSet<CommandSpec>(Arrays.asList(new CommandSpec(CommandType.CONSUMER),
                    new CommandSpec(CommandType.LOYALTY_EVENTS)));

    /**
     * The command used for performing search on the home screen of the application. This search
     * request final resource graph consists of: hero resources, menu resources and configuration.
     */
    public static final HashSet<CommandSpec> homeSearchCommands =
            new HashSet<CommandSpec>(Collections.singletonList(CommandSpec.search(
                    SearchResourceTypes.heroImageType(), SearchResourceTypes.menuImageType(),
                    SearchResourceTypes.configurationType())));

    /**
     * This command type is used for register ar update an existing consumer resource.
     */
    public static final HashSet<CommandSpec> consumerCommands =
            new HashSet<CommandSpec>(Collections.singletonList(new CommandSpec(
                    CommandType.CONSUMER)));

}
