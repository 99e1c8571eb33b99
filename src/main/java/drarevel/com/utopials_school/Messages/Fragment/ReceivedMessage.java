package drarevel.com.utopials_school.Messages.Fragment;

import android.support.v4.app.Fragment;

// smallest compiling form; its issue writes it for real
public class ReceivedMessage extends Fragment {
}
