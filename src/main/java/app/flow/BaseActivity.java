package app.flow;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's settings screens.
 */
public class BaseActivity extends AppCompatActivity {
}
