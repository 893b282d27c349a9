package command;

/**
 * A command body that takes the value passed to the command.
 */
public interface BindingConsumer<T> {
    void accept(T t);
}
