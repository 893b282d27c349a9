package command;

/**
 * Wraps the action a bound view runs: execute() runs a BindingAction, execute(T) hands the value
 * to a BindingConsumer. A command without the matching body does nothing.
 */
public class BindingCommand<T> {

    private BindingAction execute;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }

    public void execute(T parameter) {
        if (consumer != null) {
            consumer.accept(parameter);
        }
    }
}
