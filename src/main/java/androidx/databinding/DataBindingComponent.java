package androidx.databinding;

/**
 * The component interface that a Gradle build generates; the app declares no binding adapters
 * that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
