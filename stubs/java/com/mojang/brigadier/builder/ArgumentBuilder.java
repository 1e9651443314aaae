// Stand-in for brigadier's ArgumentBuilder: a command tree node (the dispatcher walks these directly).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected abstract T getThis();

    // The literal word or the argument name.
    public abstract String getName();

    // Reads this node's word at the reader's cursor, putting an argument's value into args; false if it does not match.
    public abstract boolean parse(StringReader reader, Map<String, Object> args);

    // A child of the same kind and name as one already here is merged into it.
    public T then(ArgumentBuilder<S, ?> argument) {
        for (ArgumentBuilder<S, ?> existing : arguments) {
            if (existing.getClass() == argument.getClass() && existing.getName().equals(argument.getName())) {
                argument.arguments.forEach(existing::then);
                if (argument.command != null) {
                    existing.command = argument.command;
                }
                return getThis();
            }
        }
        arguments.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public Command<S> getCommand() {
        return command;
    }
}
