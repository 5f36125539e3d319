// Stand-in for YetAnotherConfigLib's float slider: a value within its range, on its steps.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class FloatSliderControllerBuilder implements ControllerBuilder<Float> {
    private float min;
    private float max;
    private float step;

    public static FloatSliderControllerBuilder create(Option<Float> option) {
        // The option is dropped; YACL's builder keeps it for the controller it builds.
        return new FloatSliderControllerBuilder();
    }

    public FloatSliderControllerBuilder range(Float min, Float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public FloatSliderControllerBuilder step(Float step) {
        this.step = step;
        return this;
    }

    @Override
    public Float parse(String text) {
        double value = Math.max(min, Math.min(max, Float.parseFloat(text)));
        return (float) (Math.round(value / step) * (double) step);
    }
}
