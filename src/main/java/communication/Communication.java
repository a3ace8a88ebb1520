package communication;

/** A command object that another app sends as JSON (ServiceCommunicate) and this app runs. */
public abstract class Communication {
    public abstract void execute();
}
