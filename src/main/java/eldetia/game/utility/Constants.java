/*
 * Shared integer request codes for activity results and permission requests: picking a local
 * image, the camera, engine permissions and saving images. Each value is distinct, so one result
 * callback can tell them apart.
 */
package eldetia.game.utility;

public class Constants {
    public static final int REQUEST_SELECT_REQUEST_CODE = 21;//选择本地图片
    public static final int REQUEST_CAMERA_ACTIVITY = 23;//相机
    public static final int REQUEST_PERMISSION_CODE_INIT = 24;//引擎要权限
    public static final int REQUEST_PERMISSION_CODE_CHOOSE_IMAGE = 20;
    public static final int REQUEST_PERMISSION_CODE_SAVE_IMAGE = 22;
    public static final int REQUEST_PERMISSION_CODE_CAMERA = 19;
}
