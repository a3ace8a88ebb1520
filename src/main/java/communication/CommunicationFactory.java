package communication;

/**
 * Builds the communication that another app sent: the data type names its Communication class
 * and the data is its JSON. Null for a type that is no Communication of this app.
 */
public final class CommunicationFactory {

    public static Communication create(String dataType, String data, CommunicationDeserializer deserializer) {
        if (dataType == null || data == null) return null;
        Class<?> type;
        try {
            type = Class.forName(dataType);
        } catch (ClassNotFoundException e) {
            return null;
        }
        if (!Communication.class.isAssignableFrom(type)) return null;
        return deserializer.deserialize(data, type.asSubclass(Communication.class));
    }
}
