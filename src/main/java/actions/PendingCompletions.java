package actions;

import java.util.HashMap;

import io.reactivex.subjects.CompletableSubject;

/** The completions of started actions, by action id. */
public class PendingCompletions extends HashMap<String, CompletableSubject> {
}
