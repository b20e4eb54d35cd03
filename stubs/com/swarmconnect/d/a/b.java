// Stand-in for the game-services SDK's animation listener (obfuscated as d.a.b): a when the
// animation starts, b when it ends, c when it is cancelled.
package com.swarmconnect.d.a;

public interface b {

    void a(a_2 animation);

    void b(a_2 animation);

    void c(a_2 animation);
}
