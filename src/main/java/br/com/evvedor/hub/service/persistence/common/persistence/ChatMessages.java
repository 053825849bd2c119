/*
 * Holds one chat message as plain fields; unlike most entities here it neither extends BaseModel
 * nor implements Serializable.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

/**
 * One chat message as kept in the Firebase database. messageType holds the id of
 * TypeMessageFirebase, userType the name of ChatUserType.
 */
public class ChatMessages {

    private String message;

    private String date;

    /**
     * Primitive long, so an unset sender reads as 0 rather than null.
     */
    private long userID;

    /**
     * An int, while TypeMessageFirebase.getId returns a Long, so storing that id here needs an
     * explicit narrowing.
     */
    private int messageType;

    private String isRead;

    private String userType;

    /**
     * Neither constructor nor any setter assigns filePath, so within this class it stays null.
     */
    private String filePath;

    public ChatMessages() {
    }

    public ChatMessages(String message, String date, long userID, int messageType, String isRead, String userType) {
        this.message = message;
        this.date = date;
        this.userID = userID;
        this.messageType = messageType;
        this.isRead = isRead;
        this.userType = userType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getUserID() {
        return userID;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFilePath() {
        return filePath;
    }

}
