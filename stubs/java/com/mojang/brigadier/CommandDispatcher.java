// Stand-in for brigadier's CommandDispatcher: registers command trees and runs typed commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    private record Match<S>(Command<S> command, CommandContext<S> context) {
    }

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        boolean[] denied = {false};
        Match<S> match = walk(root, new StringReader(input), new HashMap<>(), source, denied);
        if (match == null) {
            // Real brigadier skips nodes whose requirement fails and reports the input as unknown.
            // This stub names a missing permission when a literal node was refused.
            throw new CommandSyntaxException(() -> denied[0]
                ? "You do not have permission to use this command" : "Unknown or incomplete command");
        }
        return match.command().run(match.context());
    }

    // Tries each child at the cursor, then its own children after the next space; backtracks on failure.
    private Match<S> walk(ArgumentBuilder<S, ?> node, StringReader reader, Map<String, Object> args, S source,
                          boolean[] denied) {
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            int start = reader.getCursor();
            Map<String, Object> childArgs = new HashMap<>(args);
            if (child.parse(reader, childArgs) && (!reader.canRead() || reader.peek() == ' ')) {
                if (!child.getRequirement().test(source)) {
                    denied[0] |= child instanceof LiteralArgumentBuilder;
                } else if (!reader.canRead()) {
                    if (child.getCommand() != null) {
                        return new Match<>(child.getCommand(), new CommandContext<>(source, childArgs));
                    }
                } else {
                    reader.skip();
                    Match<S> match = walk(child, reader, childArgs, source, denied);
                    if (match != null) {
                        return match;
                    }
                }
            }
            reader.setCursor(start);
        }
        return null;
    }
}
