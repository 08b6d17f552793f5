/*
 * Supplies the run sequence shared by the commands. call() optionally loads the cached consumer
 * from the environment, refuses to run when a consumer is required but absent, runs the subclass's
 * execute(), and turns a PodifiException into a server, SSL or connection failure callback.
 * Results go out as BaseMessage objects through the MessageDispatcher in listenerHolder, which
 * call() shuts down and drops before returning, so messages are sent only during call().
 * typeExtension is a one-shot tag: once set, it is attached to the next sent message and cleared.
 * parseErrors decodes server error bodies for sendFailureMessage.
 */
package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.sdk.message.BaseMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import command.Command;
import api.PodifiException;
import message.dispatch.MessageDispatcher;
import environment.CommandEnvironment;
import json.ResourceHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.core.type.TypeReference;
import logging.LogHolder;
import branovan.ExceptionResponse;
import branovan.BranovanResponseInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base command that contains logic and methods common to several commands. This command
 * is used as the base for most of the commands used in this library that
 * consume certain services from the server.
 * It contains logic to check if consumer logged in successfully, notification about exceptions etc.
 * Subclasses then extend the code execution behaviors. The outcomes are returned to the recipient
 * via message passing framework.
 */
public abstract class BaseCommand implements Command {

    /**
     * Environment the command reads from. call() casts it to CachingDatabaseHandler when
     * loadConsumer is set, so it must be that type in that case.
     */
    public final CommandEnvironment storage;
    /**
     * Optional tag set on a failure path, such as FAILED_SSL in call(). The next sendMessage, or a
     * sendFailureMessage with a response, consumes it and sets it back to null.
     */
    public BaseMessage.TypeExtension typeExtension;
    /**
     * Consumer used by execute(). A caller may set it before call(); otherwise call() fills it
     * from storage when loadConsumer is true.
     */
    public ConsumerResource consumer;
    /**
     * Dispatcher whose listeners receive every message. It is also the lock for listener
     * registration and shutdown, and it is set to null at the end of call().
     */
    public MessageDispatcher listenerHolder = new MessageDispatcher();

    /**
     * When true, call() skips execute() and sends the failed message if no consumer is available.
     */
    public final boolean requireConsumer;
    /**
     * When true and no consumer was set beforehand, call() reads the consumer from storage before
     * running.
     */
    public final boolean loadConsumer;

    public BaseCommand(CommandEnvironment storage, boolean requireConsumer, boolean loadConsumer) {
        this.storage = storage;
        this.requireConsumer = requireConsumer;
        this.loadConsumer = loadConsumer;
    }

    /**
     * Extracts the error messages from the body of an error response.
     */
    public static ArrayList<ErrorInfo> parseErrors(ExceptionResponse r) {
        ArrayList<ErrorInfo> errors = new ArrayList<ErrorInfo>();

        // The argument must be a BranovanResponseInfo, because the cast here is unconditional.
        byte[] body = ((BranovanResponseInfo) r).body;
        // A missing body yields an empty list rather than an exception.
        if (body == null) {
            LogHolder.logger.debug("Responseinfo is null");
            return errors;
        }
        if (body == null) {
            LogHolder.logger.debug("Responseinfo body is null");
            return errors;
        }

        // Decoded with the platform default charset.
        String bodyString = new String(body);

        ObjectMapper mapper = ResourceHelper.getJsonMapper();
        try {
            TypeReference<HashMap<String, Object>> tr = new TypeReference<HashMap<String, Object>>() {
            };
            // First attempt reads the body as a JSON object. For example, {"errors":["Name
            // taken"]} yields one ErrorInfo with the text "Name taken".
            final Map<String, Object> map = (Map<String, Object>) mapper.readValue(bodyString, tr);

            // "errors" takes precedence, and "error" is read only when "errors" is absent or null.
            Object e = map.get("errors");
            if (e == null) {
                e = map.get("error");
            }

            if (e != null) {
                if (e instanceof String) {
                    errors.add(new ErrorInfo((String) e));
                } else if (e instanceof List) {
                    List<String> stringErrors = (List<String>) e;
                    for (String error : stringErrors) {
                        errors.add(new ErrorInfo(error));
                    }
                } else if (e instanceof Map) {
                    final Map<String, String> eMap = (Map<String, String>) e;
                    for (String key : eMap.keySet()) {
                        int errorCode = 0;
                        try {
                            errorCode = Integer.parseInt(key);
                        } catch (NumberFormatException nfe) {
                            LogHolder.logger.warn("error code cannot be parsed to an int; key = " + key);
                            continue;
                        }
                        if (errorCode > 9) {
                            errors.add(new ErrorInfo(eMap.get(key)));
                        }
                    }
                } else {
                    LogHolder.logger.warn("unparsed error type from server; type = " + e.getClass().toString());
                }
            }
        } catch ( IOException ex) {
            // When the body is not a JSON object, the code falls back to a JSON string array:
            // ["a","b"] yields two entries.
            LogHolder.logger.warn("exception parsing errors from the server; err = " + ex.toString());

            try {
                final String[] errorStrings = (String[]) mapper.readValue(bodyString, String[].class);

                if (errorStrings != null && errorStrings.length > 0) {
                    for (String errorString : errorStrings) {
                        errors.add(new ErrorInfo(errorString));
                    }
                }
            } catch (Exception arrayerr) {
                LogHolder.logger.error(ex, "Failed to parse error response as array");

                try {
                    // Last fallback is a bare JSON string such as "Denied". If this fails too, the
                    // list returned is empty.
                    String errorString = (String) mapper.readValue(bodyString, String.class);

                    errors.add(new ErrorInfo(errorString));

                } catch (Exception stringerr) {
                    LogHolder.logger.error(stringerr, "Failed to parse error response as string");
                }
            }
        }
        // Parsing failures never propagate, so callers always get a list, possibly with no
        // entries.
        return errors;
    }

    /**
     * Adds message listener that is notified of the messages published by this command.
     * A null listener is not added.
     *
     * @param ml message listener that will be notified of populated messages.
     */
    public final void addMessageListener(MessageListener ml) {
        // Locks the same dispatcher that call() locks during shutdown. addIfAbsent keeps a
        // listener from being registered twice.
        synchronized (listenerHolder) {
            if (ml == null) {
                LogHolder.logger.warn("Cannot add a null mesage listener");
            } else {
                listenerHolder.listeners.addIfAbsent(ml);
            }
        }
    }

    /**
     * Default handling for a failure with no server status: it sends the subclass's generic failed
     * message. Subclasses may override it to send a more specific type.
     */
    public void onConnectionFailure() {
        LogHolder.logger.debug("onConnectionFailure not implemented");
        sendFailedMessage();
    }

    /**
     * Command application logic that is executed after the thread is fired up to executed
     * this task.
     *
     * @return object that will be produced as result of this task.
     */
    public abstract Object execute();

    /**
     * Runs this operation.
     */
    @Override
    public final Object call() {
        // call() does not rethrow: every path below sets result, and the result is null after any
        // failure.
        Object result;
        try {
            // A consumer set before call() is kept, and storage is consulted only when none was
            // given.
            if (consumer == null) {
                if (loadConsumer && storage != null) {
                    consumer = ((CachingDatabaseHandler) storage).getConsumer();
                }
            }
            // With requireConsumer false, execute() runs even when consumer stays null, so such
            // subclasses must handle a null consumer.
            if (requireConsumer && consumer == null) {
                LogHolder.logger.debug("Consumer not logged in!");
                sendFailedMessage();
                result = null;
            } else {
                result = execute();
            }
        } catch (PodifiException e) {
            ExceptionResponse responseInfo = e.response;
            LogHolder.logger.error(e, "Exception response info: %s", responseInfo);
            // A status means the server answered, so the response goes to onBranovanException.
            // Without one, the failure is SSL or connectivity.
            if (responseInfo != null && ((BranovanResponseInfo) responseInfo).status != null) {
                onBranovanException(responseInfo);
            } else if (e.sslFailure) {
                typeExtension = BaseMessage.TypeExtension.FAILED_SSL;
                sendFailedMessage();
            } else {
                // Neither a server status nor an SSL flag: the failure is treated as a lost
                // connection.
                onConnectionFailure();
            }
            result = null;
        } catch (Exception e) {
            // Any other exception, including one thrown inside execute(), is logged and reported
            // with the generic failed message.
            LogHolder.logger.error(e, "Exception when executing command");
            sendFailedMessage();
            result = null;
        }

        // Shutdown runs after every outcome. It removes all pending callbacks and messages from
        // the handler and quits its looper. A null handler means the dispatcher was never started.
        synchronized(listenerHolder) {
            if (listenerHolder.handler != null) {
                listenerHolder.handler.removeCallbacksAndMessages(null);
                listenerHolder.handler.getLooper().quit();
                listenerHolder.quit = true;
            } else {
                LogHolder.logger.debug("Seems was not started");
            }
        }
        // After this point, sendMessage and addMessageListener cannot be used on this instance.
        listenerHolder = null;

        return result;
    }

    /**
     * Called when the server answered with a status. The default ignores the body and sends the
     * generic failure; CreateInviteCommand overrides it to include the server's error text.
     */
    public void onBranovanException(ExceptionResponse responseInfo) {
        LogHolder.logger.debug("onBranovanException not implemented");
        sendFailedMessage();
    }

    /**
     * Each subclass builds its own failure message type.
     */
    public abstract void sendFailedMessage();

    public final void sendMessage(BaseMessage msg) {
        LogHolder.logger.debug("Sending message");
        // The tag is applied once and then cleared, so a later message in the same run goes out
        // untagged.
        if (typeExtension != null && BaseMessage.class.isAssignableFrom(msg.getClass())) {
            msg.setTypeExtension(typeExtension);
            typeExtension = null;
        }

        listenerHolder.dispatch(msg);
    }

    public final void sendFailureMessage(ExceptionResponse r, BaseMessage msg) {
        LogHolder.logger.debug("Sending message");

        // Errors are parsed and the tag applied only when a response is given. With r null, the
        // message is dispatched unchanged and typeExtension stays set.
        if (r != null && BaseMessage.class.isAssignableFrom(msg.getClass())) {
            final ArrayList<ErrorInfo> errors = parseErrors(r);
            // Only the first parsed error becomes the message text: ["a","b"] sets errorMessage to
            // "a".
            if (errors.size() != 0) {
                msg.errorMessage = errors.get(0).message;
            }

            if (typeExtension != null) {
                msg.setTypeExtension(typeExtension);
                typeExtension = null;
            }
        }

        listenerHolder.dispatch(msg);
    }
}
