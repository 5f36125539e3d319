// Stand-in for YetAnotherConfigLib's option: a pending value bound to a setting.
package dev.isxander.yacl3.api;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import net.minecraft.class_2561;

public final class Option<T> {
    private class_2561 name;
    private OptionDescription description = OptionDescription.createBuilder().build();
    private Supplier<T> getter;
    private Consumer<T> setter;
    private ControllerBuilder<T> controller;
    private T pending;

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    public class_2561 name() {
        return name;
    }

    public OptionDescription description() {
        return description;
    }

    public ControllerBuilder<T> controller() {
        return controller;
    }

    public T pendingValue() {
        return pending;
    }

    public void requestSet(T value) {
        pending = value;
    }

    public boolean applyValue() {
        setter.accept(pending);
        return true;
    }

    public static final class Builder<T> {
        private final Option<T> option = new Option<>();
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(class_2561 name) {
            option.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            option.description = description;
            return this;
        }

        /**
         * The default value is ignored in this stub, unlike YetAnotherConfigLib, whose binding
         * keeps it so the option can be reset.
         */
        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            option.getter = getter;
            option.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            option.controller = controller.apply(option);
            option.pending = option.getter.get();
            return option;
        }
    }
}
