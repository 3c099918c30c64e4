package com.cynoro.tahiti.model.messages.message.to;

/**
 * Transfer object for representing and hold a message and possible message receivers
 *
 * Encapsulating both message and message receivers in one object allows easier use, ensures
 * object consistence and correctness of function calls.
 *
 */
public class MessageReceiversTO {

    private MessageTO message;
    private ReceiversTO receivers;

    /**
     * Both references are kept as given, with no copy or null check, so later changes to either
     * object show through here.
     */
    public MessageReceiversTO(MessageTO message, ReceiversTO receivers) {
        this.message = message;
        this.receivers = receivers;
    }

    public MessageTO getMessage() {
        return message;
    }

    public void setMessage(MessageTO message) {
        this.message = message;
    }

    public ReceiversTO getReceivers() {
        return receivers;
    }

    public void setReceivers(ReceiversTO receivers) {
        this.receivers = receivers;
    }
}
