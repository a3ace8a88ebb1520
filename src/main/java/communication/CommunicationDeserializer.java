package communication;

/** Turns the JSON of a communication into an object of the given class. */
public interface CommunicationDeserializer {
    Communication deserialize(String json, Class<? extends Communication> classOfT);
}
