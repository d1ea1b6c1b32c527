// Stand-in for Brigadier's CommandDispatcher: holds the command tree and runs space-separated input against it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> args = new HashMap<>();
        // Splits on single spaces and lets each argument parse only its own word, which it must
        // consume; Brigadier parses the whole input with one reader, so its arguments may span
        // spaces.
        for (String word : input.split(" ", -1)) {
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (CommandNode<S> c : node.getChildren())
                if (c instanceof LiteralCommandNode && c.getName().equals(word) && c.canUse(source)) { next = c; break; }
            if (next == null && !word.isEmpty()) for (CommandNode<S> c : node.getChildren()) {
                if (!(c instanceof ArgumentCommandNode<S, ?> a) || !a.canUse(source)) continue;
                StringReader reader = new StringReader(word);
                try {
                    Object value = a.getType().parse(reader);
                    if (reader.canRead()) throw new CommandSyntaxException("Invalid argument '" + word + "'");
                    args.put(a.getName(), value);
                    next = a;
                    break;
                } catch (CommandSyntaxException e) { error = e; }
            }
            if (next == null) throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
