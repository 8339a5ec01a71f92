/*
 * Empty subclass of the AndroidX FileProvider that adds no behavior.
 */
package eldetia.game.utility;

import androidx.core.content.FileProvider;

public class LayaConchFileProvider extends FileProvider {
}
