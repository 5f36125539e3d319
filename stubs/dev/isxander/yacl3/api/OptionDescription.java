// Stand-in for YetAnotherConfigLib's option description: its image.
package dev.isxander.yacl3.api;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import dev.isxander.yacl3.gui.image.ImageRenderer;

/**
 * Holds only an image; YACL's option description also carries its text.
 */
public final class OptionDescription {
    private CompletableFuture<Optional<ImageRenderer>> image = CompletableFuture.completedFuture(Optional.empty());

    public static Builder createBuilder() {
        return new Builder();
    }

    public CompletableFuture<Optional<ImageRenderer>> image() {
        return image;
    }

    public static final class Builder {
        private final OptionDescription description = new OptionDescription();

        public Builder customImage(CompletableFuture<Optional<ImageRenderer>> image) {
            description.image = image;
            return this;
        }

        public OptionDescription build() {
            return description;
        }
    }
}
