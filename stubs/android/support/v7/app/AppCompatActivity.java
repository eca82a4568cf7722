// Stand-in for the old Android Support Library's AppCompatActivity (com.android.support:appcompat-v7),
// which Maven Central does not serve. uCrop 2.2.0's UCropActivity extends it; with this the crop
// screen's class loads and can be named in an Intent. It is the AndroidX AppCompatActivity.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
