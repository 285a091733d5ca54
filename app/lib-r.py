#!/usr/bin/env python3
"""Give every library package an R whose nested classes extend the app's R (fields resolve through
the superclass), instead of aapt's slow --extra-packages.

usage: lib-r.py GEN_DIR APP_PACKAGE PACKAGES_FILE [PACKAGE...]
Makes the nested classes of GEN_DIR/<APP_PACKAGE>/R.java non-final, then writes GEN_DIR/<pkg>/R.java
for each package listed in PACKAGES_FILE and on the command line.
"""
import os, re, sys

gen, app, listing = sys.argv[1:4]
app_r = os.path.join(gen, app.replace('.', '/'), 'R.java')
src = open(app_r).read()
types = re.findall(r'public static final class (\w+)', src)
if types:
    open(app_r, 'w').write(src.replace('public static final class', 'public static class'))
else:  # already rewritten
    types = re.findall(r'public static class (\w+)', src)

packages = {l.strip() for l in open(listing) if l.strip()} | set(sys.argv[4:])
for pkg in sorted(packages - {app}):
    body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (t, app, t) for t in types)
    path = os.path.join(gen, pkg.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))
