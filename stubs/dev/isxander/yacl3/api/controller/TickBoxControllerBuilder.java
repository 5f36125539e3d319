// Stand-in for YetAnotherConfigLib's tick box.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {
    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        // The option is dropped, unlike YACL.
        return new TickBoxControllerBuilder();
    }

    @Override
    public Boolean parse(String text) {
        return Boolean.parseBoolean(text);
    }
}
